/*
 * Builds statistics payloads for race game cards and reports them through UBCStatisticsManager as
 * click events and show events. Both onClickRaceGame and raceShowItems build each game's entry
 * with raceSingleItem. That entry carries module fields from the card, game fields from the match
 * info, and a mapped game type and act type. Show reporting keeps a per card-and-game key in the
 * manager, so a game already reported for a card is skipped on later calls. JSONException is
 * passed on unchecked through sneakyThrow.
 */
package com.baidu.gamenow.gamedistribute.race;

import android.text.TextUtils;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameMatchInfo;
import com.baidu.gamenow.service.config2.GameType;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RaceGameHelper {
   public static final void onClickRaceGame(String page, BaseCardInfo baseCardInfo, GameMatchInfo gameInfo, int pos) {
      if (page != null && page.length() != 0 && baseCardInfo != null && gameInfo != null) {
         // Negative positions are clamped to zero and then made 1-based: pos 3 reports 4, and pos
         // -5 reports 1; passing true adds the click type to the payload.
         JSONObject ext = raceSingleItem(baseCardInfo, gameInfo, (pos <= -1 ? 0 : pos) + 1, true);
         if (ext != null) {
            // The event's trigger text prefers the race description and falls back to the plain
            // description when it is empty.
            String triggerText = !TextUtils.isEmpty(gameInfo.getRaceDesc()) ? gameInfo.getRaceDesc() : gameInfo.getDesc();
            UBCStatisticsManager.INSTANCE.onGameClickEvent(page, triggerText, ext, null);
         }
      }
   }

   public static final void raceShowItems(String page, BaseCardInfo baseCardInfo, List<GameMatchInfo> gameList) {
      try {
         if (page != null && page.length() != 0 && baseCardInfo != null) {
            JSONArray gameArr = new JSONArray();
            int size = gameList.size();
            for (int i = 0; i < size; i++) {
               GameMatchInfo gameInfo = gameList.get(i);
               Object[] keyArgs = new Object[]{baseCardInfo.getCardId(), gameInfo.getId()};
               // Key is card id and game id joined by a dash, e.g. card 7 and game "42" give
               // "7-42".
               String cacheKey = String.format("%s-%s", Arrays.copyOf(keyArgs, keyArgs.length));
               // each module/game pair is reported as shown only once
               if (!UBCStatisticsManager.INSTANCE.isDisplayEventRecorded(cacheKey)) {
                  // Position is the 1-based list index, so the third game reports pos 3.
                  JSONObject item = raceSingleItem(baseCardInfo, gameInfo, i + 1, false);
                  if (item != null) {
                     gameArr.put(item);
                     // The key is recorded only after an entry was built, so a game whose entry
                     // came back null can be reported by a later call.
                     UBCStatisticsManager.INSTANCE.markDisplayEventRecorded(cacheKey);
                  }
               }
            }

            // No event is sent when every game was already recorded; otherwise the payload is
            // {"item": [entries]}.
            if (gameArr.length() > 0) {
               JSONObject ubcObj = new JSONObject();
               ubcObj.put("item", gameArr);
               UBCStatisticsManager.INSTANCE.onShowItemsEvent(page, ubcObj, null);
            }
         }
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   public static final JSONObject raceSingleItem(BaseCardInfo baseCardInfo, GameMatchInfo gameInfo, int pos, boolean isClickAction) {
      try {
         JSONObject item;
         // Returns null if either info object is null or pos is negative.
         if (baseCardInfo != null && gameInfo != null && pos >= 0) {
            String gameType = "";
            // Game types other than the three handled leave gameType as an empty string.
            GameType type = GameUtils.instance.getGameType(gameInfo.getType());
            switch (type) {
               case SWAN_GAME:
                  gameType = "minigame";
                  break;
               case VELOCE_GAME:
                  gameType = "veloce";
                  break;
               case H5_GAME:
                  gameType = "gameH5";
                  break;
               default:
                  break;
            }

            String actType;
            // Act types 0, 1, 2 and 3 report as "2", "3", "4" and "8"; any other value reports an
            // empty string.
            switch (gameInfo.getActType()) {
               case 0:
                  actType = "2";
                  break;
               case 1:
                  actType = "3";
                  break;
               case 2:
                  actType = "4";
                  break;
               case 3:
                  actType = "8";
                  break;
               default:
                  actType = "";
                  break;
            }

            JSONObject ext = new JSONObject();
            ext.put("moduleName", baseCardInfo.getTitle());
            ext.put("moduleType", String.valueOf(baseCardInfo.getModuleType()));
            ext.put("moduleId", String.valueOf(baseCardInfo.getCardId()));
            ext.put("gameType", gameType);
            ext.put("logid", baseCardInfo.getLogId());
            // Card position is reported 1-based, so card pos 0 reports "1".
            ext.put("modulePos", String.valueOf(baseCardInfo.getPos() + 1));
            ext.put("gameId", gameInfo.getAppId());
            ext.put("actId", String.valueOf(gameInfo.getActId()));
            ext.put("actType", actType);
            // Race description wins when present, and a null result is written as an empty string.
            String desc = TextUtils.isEmpty(gameInfo.getRaceDesc()) ? gameInfo.getDesc() : gameInfo.getRaceDesc();
            ext.put("desc", TextUtils.isEmpty(desc) ? "" : desc);
            ext.put("raceEta", String.valueOf(gameInfo.getRaceEta()));
            ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            if (isClickAction) {
               ext.put("clickType", "24");
            }

            // gr_ext nests a subset of the same values (app id, module name, act type) inside ext.
            JSONObject grExt = new JSONObject();
            grExt.put("appid", gameInfo.getAppId());
            grExt.put("moduleName", baseCardInfo.getTitle());
            grExt.put("actType", actType);
            ext.put("gr_ext", grExt);

            // Entry shape is {"id", "pos", "ext"}, with pos written as a string.
            item = new JSONObject();
            item.put("id", gameInfo.getId());
            item.put("pos", String.valueOf(pos));
            item.put("ext", ext);
         } else {
            item = null;
         }

         return item;
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original exception is thrown as is; T is
      // inferred as RuntimeException at call sites, so callers need no throws clause, and the
      // return type lets them write "throw sneakyThrow(e)".
      throw (T) thrown;
   }
}
