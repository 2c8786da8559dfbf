/*
 * Sends statistics events and timed flows to a UBCManager obtained from ServiceLocator, and can be
 * called from any process. Only the main process calls UBCManager directly. Elsewhere, each method
 * packs its arguments into a Bundle and hands it to the main process through DelegateCaller, where
 * the integer ubcFlowType marks the flow operation (0 begin, 1 end, 2 add event, 4 cancel). init
 * must run first, because every direct call is a no-op while the manager field is null. Event
 * helpers build their payload with generateUbcExt and route it through gameEvent, and flows begun
 * by id are kept in a static map shared by beginFlow, getFlow and endFlow.
 */
package com.baidu.gamenow.service.stats;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.identity.BaiduIdentityManager;
import com.baidu.searchbox.process.ipc.delegate.DelegateCaller;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.ubc.ConfigData;
import com.baidu.ubc.ConfigItemData;
import com.baidu.ubc.Flow;
import com.baidu.ubc.UBCManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from static fields, so all callers in one process share the same manager, flow
 * map, sid cache and display list through INSTANCE.
 */
public final class UBCStatisticsManager {
   /**
    * Set once by init; while it is null, every direct report below silently does nothing.
    */
   private static UBCManager mUBCManager = null;
   /**
    * Flow id to open Flow. Only beginFlow(String, int) fills it, only endFlow(String, String)
    * removes from it, and only the main process touches it.
    */
   private static final HashMap<String, Flow> mFlowMap = new HashMap<>();
   /**
    * Process-wide current page; gameEvent takes its own page argument and does not read this
    * field.
    */
   private static String page;
   /**
    * Cached session id; getSid refills it only while it is null or empty.
    */
   private static String sid;
   /**
    * Card module ids whose partial-display event was already sent; ids are only added, so each id
    * reports once per process lifetime.
    */
   private static final ArrayList<String> ubcHasDisplayList = new ArrayList<>();
   public static final UBCStatisticsManager INSTANCE = new UBCStatisticsManager();

   private UBCStatisticsManager() {
   }

   /**
    * Builds the item for one event id with the fixed arguments shown; it differs from
    * createRealConfigItem only in the fifth constructor argument ("0" here, "1" there).
    */
   private final ConfigItemData createConfigItem(String eventId, String uploadType) {
      ConfigItemData configItem = new ConfigItemData(eventId, "1", uploadType, 60, "0", "0");
      configItem.setLogType("1");
      return configItem;
   }

   /**
    * Same as createConfigItem except that the fifth constructor argument is "1".
    */
   private final ConfigItemData createRealConfigItem(String eventId, String uploadType) {
      ConfigItemData configItem = new ConfigItemData(eventId, "1", uploadType, 60, "1", "0");
      configItem.setLogType("1");
      return configItem;
   }

   // Outside the main process the event is handed over to the main process by IPC.
   public final void gameEvent(String ubcId, String type, String value, String page, JSONObject extInfo, Context context) {
      // Only JSONException from building the payload is caught, and the event is then dropped
      // without a report.
      try {
         JSONObject ubcExt = generateUbcExt(type, value, page, extInfo);
         // A null context takes the direct path, because DelegateCaller needs a context to reach
         // the main process.
         if (ProcessUtils.isMainProcess() || context == null) {
            onEvent(ubcId, ubcExt);
            return;
         }

         Bundle bundle = new Bundle();
         bundle.putString("ubcEventId", ubcId);
         bundle.putString("ubcEventContent", ubcExt.toString());
         // The event id and the serialized payload travel under the same keys that
         // launchAppOnEvent uses.
         DelegateCaller.callOnMainProcess(context, PermissionKeyUtil.class, bundle);
      } catch (JSONException e) {
      }

   }

   public final String getPage() {
      return page;
   }

   /**
    * Writes the static field, so the value is seen by every caller in this process.
    */
   public final void setPage(String page) {
      UBCStatisticsManager.page = page;
   }

   /**
    * Runs its body only while the manager is null, so repeated calls are cheap; if ServiceLocator
    * yields null, a later call tries again.
    */
   public final void init() {
      if (mUBCManager == null) {
         // The manager is stored in every process, so isInited turns true even where the
         // configuration below is not registered.
         mUBCManager = (UBCManager)ServiceLocator.getService(UBCManager.SERVICE_REFERENCE);
         ConfigItemData configItem18 = this.createRealConfigItem("18", "1");
         ConfigItemData configItem1277 = this.createConfigItem("1277", "0");
         ConfigItemData configItem1339 = this.createConfigItem("1339", "1");
         ConfigItemData configItem1275 = this.createConfigItem("1275", "1");
         ConfigItemData configItem1276 = this.createConfigItem("1276", "1");
         ConfigItemData configItem1273 = this.createConfigItem("1273", "1");
         ConfigItemData configItem1280 = this.createRealConfigItem("1280", "0");
         ConfigItemData configItem1279 = this.createRealConfigItem("1279", "1");
         ConfigItemData configItem1274 = this.createRealConfigItem("1274", "1");
         ConfigItemData configItem1338 = this.createRealConfigItem("1338", "1");
         ConfigItemData configItem1326 = this.createConfigItem("1326", "0");
         // Event 1326 is the only item that gets an extra id type setting.
         configItem1326.setIdType("1");
         ConfigItemData configItem1334 = this.createConfigItem("1334", "1");
         ConfigItemData configItem691 = this.createConfigItem("691", "1");
         ConfigItemData configItem1278 = this.createRealConfigItem("1278", "0");
         ConfigItemData configItem1366 = this.createRealConfigItem("1366", "0");
         ConfigItemData configItem1365 = this.createConfigItem("1365", "1");
         // All sixteen items built above are registered together as one ConfigData.
         ArrayList<ConfigItemData> configItems = new ArrayList<>();
         configItems.add(configItem18);
         configItems.add(configItem691);
         configItems.add(configItem1326);
         configItems.add(configItem1274);
         configItems.add(configItem1279);
         configItems.add(configItem1277);
         configItems.add(configItem1275);
         configItems.add(configItem1276);
         configItems.add(configItem1280);
         configItems.add(configItem1278);
         configItems.add(configItem1273);
         configItems.add(configItem1334);
         configItems.add(configItem1339);
         configItems.add(configItem1338);
         configItems.add(configItem1366);
         configItems.add(configItem1365);
         ConfigData configData = new ConfigData(configItems);
         // Registration happens only in the main process, which is the only process that reports
         // directly.
         if (ProcessUtils.isMainProcess()) {
            UBCManager manager = mUBCManager;
            if (manager != null) {
               manager.registerConfig(configData);
            }
         }
      }

   }

   public final void onEvent(String ubcId, JSONObject params) {
      // Drops the event outside the main process, for an empty id, or for null params; callers in
      // other processes must go through gameEvent or the Bundle path instead.
      if (ProcessUtils.isMainProcess() && !TextUtils.isEmpty((CharSequence)ubcId) && params != null) {
         UBCManager manager = mUBCManager;
         if (manager != null) {
            manager.onEvent(ubcId, params);
         }
      }

   }

   /**
    * Unlike the JSON overload, this one checks only the process, and passes the id and map on
    * unchecked.
    */
   public final void onEvent(String ubcId, HashMap<String, String> params) {
      if (ProcessUtils.isMainProcess()) {
         UBCManager manager = mUBCManager;
         if (manager != null) {
            manager.onEvent(ubcId, (Map)params);
         }
      }

   }

   public final void beginFlow(String flowId, int uploadType) {
      if (ProcessUtils.isMainProcess()) {
         // A second begin with an id that is still open is ignored, so the first Flow stays in use
         // until endFlow(String, String) removes it.
         if (!mFlowMap.containsKey(flowId)) {
            UBCManager manager = mUBCManager;
            Flow flow;
            if (manager != null) {
               flow = manager.beginFlow(flowId, uploadType);
            } else {
               flow = null;
            }

            // A null Flow is not stored, so a later endFlow or flowAddEvent by that id finds
            // nothing and does nothing.
            if (flow != null) {
               mFlowMap.put(flowId, flow);
            }
         }
      } else {
         Bundle bundle = new Bundle();
         bundle.putInt("ubcFlowType", 0);
         bundle.putString("ubcFlowId", flowId);
         bundle.putInt("ubcFlowUpdateType", uploadType);
         // Flow type 0 asks the main process to begin the flow; the upload type travels with the
         // id.
         DelegateCaller.callOnMainProcess(AppRuntime.getAppContext(), com.baidu.gamenow.service.stats.PermissionConfig.class, bundle);
      }

   }

   /**
    * Skips the map, both to check for duplicates and to store the result, so the caller must keep
    * the returned Flow and use the Flow-based overloads.
    */
   public final Flow beginFlowWithoutCheck(String flowId) {
      Flow flow = null;
      if (ProcessUtils.isMainProcess()) {
         UBCManager manager = mUBCManager;
         if (manager != null) {
            // Upload type is fixed at 4 for flows begun this way.
            flow = manager.beginFlow(flowId, 4);
         }
      } else {
         Bundle bundle = new Bundle();
         bundle.putInt("ubcFlowType", 0);
         bundle.putString("ubcFlowId", flowId);
         bundle.putInt("ubcFlowUpdateType", 4);
         DelegateCaller.callOnMainProcess(AppRuntime.getAppContext(), com.baidu.gamenow.service.stats.PermissionConfig.class, bundle);
      }

      // Outside the main process the begin request is only sent over, so this returns null there.
      return flow;
   }

   public final void endFlow(Flow flow, String content) {
      if (ProcessUtils.isMainProcess()) {
         UBCManager manager = mUBCManager;
         if (manager != null) {
            // The content is attached with the flow's duration before flowEnd closes the flow.
            manager.flowSetValueWithDuration(flow, content);
         }

         manager = mUBCManager;
         if (manager != null) {
            manager.flowEnd(flow);
         }
      } else {
         Bundle bundle = new Bundle();
         // Flow type 1 ends the flow; here the Flow object itself is sent as a Parcelable instead
         // of an id.
         bundle.putInt("ubcFlowType", 1);
         bundle.putParcelable("ubcFlow", (Parcelable)flow);
         bundle.putString("ubcEventContent", content);
         DelegateCaller.callOnMainProcess(AppRuntime.getAppContext(), com.baidu.gamenow.service.stats.PermissionConfig.class, bundle);
      }

   }

   public final void endFlow(String flowId, String content) {
      // Outside the main process only the id is sent, so the main process must resolve it against
      // its own map.
      if (!ProcessUtils.isMainProcess()) {
         Bundle bundle = new Bundle();
         bundle.putInt("ubcFlowType", 1);
         bundle.putString("ubcFlowId", flowId);
         bundle.putString("ubcEventContent", content);
         DelegateCaller.callOnMainProcess(AppRuntime.getAppContext(), com.baidu.gamenow.service.stats.PermissionConfig.class, bundle);
      } else {
         try {
            Flow flow = mFlowMap.get(flowId);
            if (flow != null) {
               // Goes through the Flow overload, which sets the value and ends the flow; the entry
               // is removed only after that succeeds.
               INSTANCE.endFlow(flow, content);
               // Removing the id lets a later beginFlow with the same id start a new flow.
               mFlowMap.remove(flowId);
            }
         } catch (Exception e) {
         }
      }

   }

   public final void flowCancel(Flow flow) {
      try {
         if (!ProcessUtils.isMainProcess()) {
            Bundle bundle = new Bundle();
            // Flow type 4 asks the main process to cancel; any exception here or below is
            // swallowed.
            bundle.putInt("ubcFlowType", 4);
            bundle.putParcelable("ubcFlow", (Parcelable)flow);
            DelegateCaller.callOnMainProcess(AppRuntime.getAppContext(), com.baidu.gamenow.service.stats.PermissionConfig.class, bundle);
         } else {
            UBCManager manager = mUBCManager;
            if (manager != null) {
               manager.flowCancel(flow);
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Works only on flows begun through beginFlow(String, int), since it looks the id up in the
    * flow map.
    */
   public final void flowAddEvent(String flowId, String eventId, String value, HashMap<String, String> extMap) {
      try {
         if (!ProcessUtils.isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("ubcFlowType", 2);
            bundle.putString("ubcFlowId", flowId);
            bundle.putString("ubcEventId", eventId);
            bundle.putString("ubcEventContent", value);
            // HashMap is Serializable, so the extra map can ride in the Bundle as is.
            bundle.putSerializable("ubcExtra", (Serializable)extMap);
            DelegateCaller.callOnMainProcess(AppRuntime.getAppContext(), com.baidu.gamenow.service.stats.PermissionConfig.class, bundle);
         } else {
            // An unknown or already ended id gives null, and the call then does nothing.
            Flow flow = getFlow(flowId);
            if (flow != null) {
               // The payload choice goes map first, then value, then none. For example, extMap
               // {"a":"1"} with value "x" sends {"a":"1"}, and the value is ignored.
               if (extMap != null && !extMap.isEmpty()) {
                  JSONObject jsonExt = new JSONObject();
                  for (String key : extMap.keySet()) {
                     jsonExt.put(key, extMap.get(key));
                  }

                  UBCManager manager = mUBCManager;
                  if (manager != null) {
                     manager.flowAddEvent(flow, eventId, jsonExt.toString());
                  }
               } else if (!TextUtils.isEmpty((CharSequence)value)) {
                  UBCManager manager = mUBCManager;
                  if (manager != null) {
                     manager.flowAddEvent(flow, eventId, value);
                  }
               } else {
                  UBCManager manager = mUBCManager;
                  if (manager != null) {
                     // With neither a map nor a value, only the event id is recorded on the flow.
                     manager.flowAddEvent(flow, eventId);
                  }
               }
            }
         }

      } catch (Exception e) {
      }
   }

   /**
    * Same payload choice as the id overload, but it takes the Flow directly, so it also serves
    * flows from beginFlowWithoutCheck.
    */
   public final void flowAddEvent(Flow flow, String eventId, String value, HashMap<String, String> extMap) {
      try {
         if (!ProcessUtils.isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putInt("ubcFlowType", 2);
            // The Flow is sent as a Parcelable with flow type 2, like the id overload.
            bundle.putParcelable("ubcFlow", (Parcelable)flow);
            bundle.putString("ubcEventId", eventId);
            bundle.putString("ubcEventContent", value);
            bundle.putSerializable("ubcExtra", (Serializable)extMap);
            DelegateCaller.callOnMainProcess(AppRuntime.getAppContext(), com.baidu.gamenow.service.stats.PermissionConfig.class, bundle);
         } else {
            if (extMap != null && !extMap.isEmpty()) {
               JSONObject jsonExt = new JSONObject();
               for (String key : extMap.keySet()) {
                  jsonExt.put(key, extMap.get(key));
               }

               UBCManager manager = mUBCManager;
               if (manager != null) {
                  manager.flowAddEvent(flow, eventId, jsonExt.toString());
               }
            } else if (!TextUtils.isEmpty((CharSequence)value)) {
               UBCManager manager = mUBCManager;
               if (manager != null) {
                  manager.flowAddEvent(flow, eventId, value);
               }
            } else {
               UBCManager manager = mUBCManager;
               if (manager != null) {
                  manager.flowAddEvent(flow, eventId);
               }
            }
         }

      } catch (Exception e) {
      }
   }

   /**
    * Returns null for ids never begun, already ended, or begun outside the main process, since
    * only the main-process map is read.
    */
   public final Flow getFlow(String flowId) {
      return mFlowMap.get(flowId);
   }

   public final String getSid() {
      // After the first non-empty result, the identity manager is not asked again for the rest of
      // the process.
      if (!TextUtils.isEmpty((CharSequence)sid)) {
         return sid;
      } else {
         BaiduIdentityManager identityManager = BaiduIdentityManager.getInstance();
         sid = identityManager.getSid();
         return sid;
      }
   }

   public final void onShowPartsEvent(String page, JSONObject extInfo, String cardModuleId, Context context, String source) {
      // A null extInfo skips reporting entirely.
      if (extInfo != null) {
         CharSequence moduleId = (CharSequence)cardModuleId;
         // Without a module id there is nothing to remember, so the event fires on every call.
         if (moduleId == null || moduleId.length() == 0) {
            gameEvent("1275", "showParts", source, page, extInfo, context);
         } else if (!INSTANCE.isDisplayEventRecorded(cardModuleId)) {
            // The event is sent before the id is marked; a second call with the same id then
            // returns early from the check above.
            gameEvent("1275", "showParts", source, page, extInfo, context);
            INSTANCE.markDisplayEventRecorded(cardModuleId);
         }
      }

   }

   public final void onShowEvent(String page, String source, JSONObject extInfo, Context context) {
      // Event 1277 is shared by page shows, clicks and the quit event below, which differ only in
      // the type field.
      gameEvent("1277", "show", source, page, extInfo, context);
   }

   public final void onClickEvent(String page, String source, JSONObject extInfo, Context context) {
      gameEvent("1277", "click", source, page, extInfo, context);
   }

   public final void onGameClickEvent(String page, String source, JSONObject extInfo, Context context) {
      gameEvent("1276", "click", source, page, extInfo, context);
   }

   public final void onShowItemsEvent(String page, JSONObject extInfo, Context context) {
      // Items display has no source, so value becomes "" in generateUbcExt.
      gameEvent("1275", "showItems", null, page, extInfo, context);
   }

   public final void onShareShowEvent(String page, String source, JSONObject extInfo, Context context) {
      gameEvent("1388", "show", source, page, extInfo, context);
   }

   public final void onShareClickEvent(String page, String source, JSONObject extInfo, Context context) {
      gameEvent("1388", "click", source, page, extInfo, context);
   }

   public final void rewardADStatistic(String id, String type, String errorType) {
      try {
         JSONObject ubcJSONObject = new JSONObject();
         // A null id becomes "", and the act and coin fields are always sent as empty strings.
         ubcJSONObject.put("id", id == null ? "" : id);
         ubcJSONObject.put("actId", "");
         ubcJSONObject.put("actType", "");
         ubcJSONObject.put("coinTotal", "");
         JSONObject ext = new JSONObject();
         ext.put("stageId", "9");
         ext.put("sid", INSTANCE.getSid());
         // For example, type "click" adds clickType "27" at the top level, while "error" puts
         // errorType inside ext next to stageId "9" and the sid.
         switch(type) {
         case "click":
            ubcJSONObject.put("clickType", "27");
            break;
         case "error":
            ext.put("errorType", errorType);
            break;
         default:
            ubcJSONObject.remove("clickType");
         }

         ubcJSONObject.put("ext", ext);
         // The whole object becomes the ext of event 1365 on page "videoAdPage", with type as the
         // event type.
         gameEvent("1365", type, null, "videoAdPage", ubcJSONObject, AppRuntime.getAppContext());
      } catch (Throwable thrown) {
         // Any failure, including JSONException, is rethrown unchanged rather than swallowed.
         throw sneakyThrow(thrown);
      }
   }

   public final void onExitAppEvent() {
      try {
         JSONObject extInfo = new JSONObject();
         // clickType "23" with type quitApp tells this exit apart from other 1277 events on page
         // "mainActivity".
         extInfo.put("clickType", "23");
         gameEvent("1277", "quitApp", null, "mainActivity", extInfo, AppRuntime.getAppContext());
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void onMajorActivityRealShow(String page, String source, JSONObject extInfo, Context context) {
      gameEvent("1486", "show", source, page, extInfo, context);
   }

   public final void onMajorActivityRealClick(String page, String source, JSONObject extInfo, Context context) {
      gameEvent("1486", "click", source, page, extInfo, context);
   }

   /**
    * Builds its own payload instead of using generateUbcExt, so there is no page, value or channel
    * wrapper, and "from" and "sid" sit at the top level.
    */
   public final void launchAppOnEvent(String type, String source) {
      try {
         JSONObject ubcJsonObject = new JSONObject();
         ubcJsonObject.put("type", type);
         // A null source leaves the key out instead of writing it as an empty value.
         if (source != null) {
            ubcJsonObject.put("source", source);
         }

         ubcJsonObject.put("from", "gamenow");
         ubcJsonObject.put("sid", INSTANCE.getSid());
         // Same routing as gameEvent, except that it always uses the app context, so the context
         // is never null here.
         if (!ProcessUtils.isMainProcess()) {
            Bundle bundle = new Bundle();
            bundle.putString("ubcEventId", "691");
            bundle.putString("ubcEventContent", ubcJsonObject.toString());
            DelegateCaller.callOnMainProcess(AppRuntime.getAppContext(), PermissionKeyUtil.class, bundle);
         } else {
            UBCManager manager = mUBCManager;
            if (manager != null) {
               manager.onEvent("691", ubcJsonObject);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * A linear scan over the ids recorded so far.
    */
   public final boolean isDisplayEventRecorded(String cardModuleId) {
      return ubcHasDisplayList.contains(cardModuleId);
   }

   public final void markDisplayEventRecorded(String cardModuleId) {
      // Null ids are not stored; duplicates are not filtered here, since onShowPartsEvent checks
      // before adding.
      if (cardModuleId != null) {
         ubcHasDisplayList.add(cardModuleId);
      }

   }

   public final void addFromSearchEvent(BaseGameInfo gameInfo, String source, HashMap<String, String> map) {
      try {
         JSONObject extInfo = new JSONObject();
         // org.json drops a key whose value is null, so a null gameInfo leaves out id and
         // gameName.
         extInfo.put("id", gameInfo != null ? gameInfo.getGameId() : null);
         extInfo.put("gameName", gameInfo != null ? gameInfo.getAppName() : null);
         // With a null gameInfo, String.valueOf receives a null Long and stores the text "null" as
         // size.
         extInfo.put("size", String.valueOf(gameInfo != null ? Long.valueOf(gameInfo.getAppSize()) : null));
         // Entries from map are applied after the fixed keys, so a key such as "id" in map
         // replaces the value set above.
         for (String key : map.keySet()) {
            extInfo.put(key, map.get(key));
         }

         // The page comes from the game's source page; a null gameInfo gives page "".
         gameEvent("1334", "fromSearch", source, gameInfo != null ? gameInfo.getSourcePage() : null, extInfo, AppRuntime.getAppContext());
      } catch (JSONException e) {
      }

   }

   /**
    * Every caller-supplied field falls back to "". For example, type "click", value null and page
    * "home" give
    * {"type":"click","value":"","page":"home","from":"gamenow","source":<channel>,"ext":extInfo}.
    */
   public final JSONObject generateUbcExt(String type, String value, String page, JSONObject extInfo) throws JSONException {
      JSONObject jsonObject = new JSONObject();
      if (!TextUtils.isEmpty((CharSequence)type)) {
         jsonObject.put("type", type);
      } else {
         jsonObject.put("type", "");
      }

      if (!TextUtils.isEmpty((CharSequence)value)) {
         jsonObject.put("value", value);
      } else {
         jsonObject.put("value", "");
      }

      if (!TextUtils.isEmpty((CharSequence)page)) {
         jsonObject.put("page", page);
      } else {
         jsonObject.put("page", "");
      }

      jsonObject.put("from", "gamenow");
      // The source field carries the app channel from AppUtils, not the caller's source, which
      // goes into value.
      jsonObject.put("source", AppUtils.INSTANCE.getChannel());
      // org.json removes the key when extInfo is null, so such payloads have no ext field.
      jsonObject.put("ext", extInfo);
      return jsonObject;
   }

   /**
    * Reports only that the manager was obtained; outside the main process the configuration is
    * still not registered.
    */
   public final boolean isInited() {
      return mUBCManager != null;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic erasure turns the cast into a no-op, so the original throwable is thrown as is;
      // the RuntimeException return type lets callers write throw sneakyThrow(t) to end a branch.
      throw (T) thrown;
   }
}
