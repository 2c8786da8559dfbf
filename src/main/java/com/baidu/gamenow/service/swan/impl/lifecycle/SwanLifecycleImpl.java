/*
 * Handles swan mini-game lifecycle callbacks. Foreground, background, destroy and launch notices
 * are packed into a Bundle with a "keyType" and an app key, then passed through
 * DelegateUtils.callOnMainWithContentProvider to the nested SwanLifecycleDelegation. Load-end
 * reports and launch errors skip the delegation and go straight to statistics. In execCall, each
 * keyType posts a GameLifecycleEvent tagged "swan": code 1 for launch, 2 for foreground, 3 for
 * background and 4 for destroy. Foreground opens the "1338" flow and "playTime" timer, and
 * background closes them. JSON failures are rethrown unchecked through sneakyThrow.
 */
package com.baidu.gamenow.service.swan.impl.lifecycle;

import android.os.Bundle;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEvent;
import com.baidu.gamenow.event.GameLifecycleEvent;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.PlayTimeStats;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.service.swan.GameSwanManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.launch.model.SwanAppProperties;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.trace.ErrCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwanLifecycleImpl implements ISwanAppLifecycle {

    public SwanLifecycleImpl() {
    }

    @Override
    public void notifyAppForeground() {
        String str;
        // The app key comes from the current SwanAppContext. With no context or a null key,
        // nothing is sent.
        SwanAppContext context = SwanAppContext.get();
        if (context != null) {
            str = context.getAppKey();
        } else {
            str = null;
        }
        String str2 = str;
        if (str2 != null) {
            Bundle bundle = new Bundle();
            // "keyType" picks the case in SwanLifecycleDelegation.execCall, and "appKey" is the
            // key that case reads, so both strings must match there.
            bundle.putString("keyType", "onAppForeground");
            bundle.putString("appKey", str2);
            // The returned Bundle is ignored. Delegation only causes side effects, which for
            // foreground are starting the flow and timer and posting code 2.
            DelegateUtils.callOnMainWithContentProvider(AppRuntime.getAppContext(), SwanLifecycleDelegation.class, bundle);
        }
    }

    @Override
    public void notifyAppBackground() {
        String str;
        SwanAppContext context = SwanAppContext.get();
        if (context != null) {
            str = context.getAppKey();
        } else {
            str = null;
        }
        String str2 = str;
        if (str2 != null) {
            Bundle bundle = new Bundle();
            bundle.putString("keyType", "onAppBackground");
            bundle.putString("appKey", str2);
            // On the receiving side this ends the "1338" flow and the play timer, then posts code
            // 3.
            DelegateUtils.callOnMainWithContentProvider(AppRuntime.getAppContext(), SwanLifecycleDelegation.class, bundle);
        }
    }

    @Override
    public void notifyAppDestroy() {
        String str;
        SwanAppContext context = SwanAppContext.get();
        if (context != null) {
            str = context.getAppKey();
        } else {
            str = null;
        }
        String str2 = str;
        if (str2 != null) {
            Bundle bundle = new Bundle();
            bundle.putString("keyType", "onAppDestroy");
            bundle.putString("appKey", str2);
            // Destroy only posts code 4 and touches no statistics.
            DelegateUtils.callOnMainWithContentProvider(AppRuntime.getAppContext(), SwanLifecycleDelegation.class, bundle);
        }
    }

    @Override
    public void onSwanLaunch(SwanAppProperties<? extends SwanAppProperties<?>> properties) {
        // The key sent here is the launch properties' app id, not a context app key. With null
        // properties or a null id, neither the report nor the delegation runs.
        try {
            String str;
            if (properties != null) {
                str = properties.getAppId();
            } else {
                str = null;
            }
            String str2 = str;
            if (str2 != null) {
                // Builds the payload {"id": appId, "ext": {"gameType": "minigame", "sid": current
                // sid}, "pos": ""}. The load-end reports use the same shape.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", str2);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("gameType", "minigame");
                jSONObject2.put("sid", UBCStatisticsManager.INSTANCE.getSid());
                jSONObject.put("ext", jSONObject2);
                jSONObject.put("pos", "");
                // The "launchShow" event under "1339" is reported before the delegation call that
                // posts lifecycle code 1.
                UBCStatisticsManager.INSTANCE.gameEvent("1339", "launchShow", null, null, jSONObject, AppRuntime.getAppContext());
                Bundle bundle = new Bundle();
                bundle.putString("keyType", "onSwanLaunch");
                bundle.putString("appKey", str2);
                DelegateUtils.callOnMainWithContentProvider(AppRuntime.getAppContext(), SwanLifecycleDelegation.class, bundle);
            }
        } catch (JSONException e) {
            // The overridden interface method cannot declare JSONException, so it is rethrown
            // unchecked instead of being wrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void reportLoadEndFromForeground() {
        try {
            String str;
            // Load-end reports key on getAppId, whereas the notify methods use getAppKey.
            SwanAppContext context = SwanAppContext.get();
            if (context != null) {
                str = context.getAppId();
            } else {
                str = null;
            }
            String str2 = str;
            if (str2 != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", str2);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("gameType", "minigame");
                jSONObject2.put("sid", UBCStatisticsManager.INSTANCE.getSid());
                jSONObject.put("ext", jSONObject2);
                jSONObject.put("pos", "");
                // The third argument "fromFore" separates this report from
                // reportLoadEndFromBackground's "fromBack". The rest of the payload is identical.
                UBCStatisticsManager.INSTANCE.gameEvent("1339", "loadEnd", "fromFore", null, jSONObject, AppRuntime.getAppContext());
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void reportLoadEndFromBackground() {
        try {
            String str;
            SwanAppContext context = SwanAppContext.get();
            if (context != null) {
                str = context.getAppId();
            } else {
                str = null;
            }
            String str2 = str;
            if (str2 != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", str2);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("gameType", "minigame");
                jSONObject2.put("sid", UBCStatisticsManager.INSTANCE.getSid());
                jSONObject.put("ext", jSONObject2);
                jSONObject.put("pos", "");
                // Same "1339" "loadEnd" event as the foreground variant, tagged "fromBack".
                UBCStatisticsManager.INSTANCE.gameEvent("1339", "loadEnd", "fromBack", null, jSONObject, AppRuntime.getAppContext());
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onAppExit(SwanAppActivity swanAppActivity, int i, SwanAppLaunchInfo<? extends SwanAppLaunchInfo<?>> launchInfo) {
    }

    @Override
    public void onSwanLaunchError(String appKey, ErrCode errCode, long launchCostTime) {
        // Every missing part is replaced by "", so ubcOpenGameError never receives null. Example:
        // a null errCode, null appKey and cost 1200 give ("minigame", "", "", "", "1200", "").
        GameUtils instance = GameUtils.instance;
        String str2 = "";
        String valueOf = errCode != null ? String.valueOf(errCode.getCode()) : str2;
        if (valueOf == null) {
            valueOf = str2;
        }
        // The launch cost is passed on as a decimal string, for example 350L becomes "350".
        String valueOf2 = String.valueOf(launchCostTime);
        String str3 = null;
        if (errCode != null) {
            // The error details are taken from the ErrCode's StringBuilder. If the StringBuilder
            // is null, the details become "".
            StringBuilder details = errCode.getDetails();
            if (details != null) {
                str3 = details.toString();
            }
        }
        if (str3 == null) {
            str3 = str2;
        }
        instance.ubcOpenGameError("minigame", valueOf, appKey != null ? appKey : str2, "", valueOf2, str3);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(e)" to
        // satisfy flow analysis.
        throw (T) thrown;
    }

    /**
     * Receives the Bundles built by the notify methods and onSwanLaunch, and performs the
     * statistics and event work for each keyType. Its execCall always returns a new empty Bundle.
     */
    public static final class SwanLifecycleDelegation extends ProviderDelegation {
        @Override
        public Bundle execCall(Bundle bundle) {
            try {
                Bundle bundle2 = new Bundle();
                // A null bundle, a null or unknown keyType, or a null or empty appKey all fall
                // through with no side effects.
                if (bundle != null) {
                    String string = bundle.getString("keyType");
                    if (string != null) {
                        switch (string) {
                            case "onAppForeground": {
                                String string2 = bundle.getString("appKey");
                                if (!(string2 == null || string2.length() == 0)) {
                                    // The flow "1338" begun here is ended by the "onAppBackground"
                                    // case. The play timer is keyed by the app key so that
                                    // endPlayTime can find it.
                                    UBCStatisticsManager.INSTANCE.beginFlow("1338", 0);
                                    PlayTimeStats.instance.startPlayTime("playTime", "minigame", string2);
                                    EventCenter.getInstance(AppRuntime.getAppContext()).post((IEvent) new GameLifecycleEvent(string2, 2, "swan"));
                                }
                                break;
                            }
                            case "onAppDestroy": {
                                String string3 = bundle.getString("appKey");
                                if (!(string3 == null || string3.length() == 0)) {
                                    EventCenter.getInstance(AppRuntime.getAppContext()).post((IEvent) new GameLifecycleEvent(string3, 4, "swan"));
                                }
                                break;
                            }
                            case "onAppBackground": {
                                String string4 = bundle.getString("appKey");
                                if (!(string4 == null || string4.length() == 0)) {
                                    JSONObject jSONObject = new JSONObject();
                                    jSONObject.put("id", string4);
                                    JSONObject jSONObject2 = new JSONObject();
                                    jSONObject2.put("gameType", "minigame");
                                    jSONObject2.put("sid", UBCStatisticsManager.INSTANCE.getSid());
                                    // "gr_ext" is added only when GameSwanManager has game info
                                    // for this key. Its "appid" comes from that info rather than
                                    // from the key.
                                    BaseGameInfo gameInfo = GameSwanManager.INSTANCE.getGameInfo(string4);
                                    if (gameInfo != null) {
                                        JSONObject jSONObject3 = new JSONObject();
                                        jSONObject3.put("appid", gameInfo.getAppId());
                                        jSONObject3.put("moduleName", "");
                                        jSONObject3.put("actType", "");
                                        jSONObject2.put("gr_ext", jSONObject3);
                                    }
                                    jSONObject.put("ext", jSONObject2);
                                    jSONObject.put("pos", "");
                                    // The payload is wrapped by generateUbcExt under "playTime"
                                    // and sent as a string when closing flow "1338".
                                    UBCStatisticsManager.INSTANCE.endFlow("1338", UBCStatisticsManager.INSTANCE.generateUbcExt("playTime", null, null, jSONObject).toString());
                                    // The timer is stopped with the same app key that
                                    // startPlayTime used on foreground.
                                    PlayTimeStats.instance.endPlayTime("playTime", string4);
                                    // Code 3 is posted only after the flow and timer are closed.
                                    EventCenter.getInstance(AppRuntime.getAppContext()).post((IEvent) new GameLifecycleEvent(string4, 3, "swan"));
                                }
                                break;
                            }
                            case "onSwanLaunch": {
                                String string5 = bundle.getString("appKey");
                                if (!(string5 == null || string5.length() == 0)) {
                                    // Code 1 is posted for a launch. The statistics event was
                                    // already reported in onSwanLaunch before delegation.
                                    EventCenter.getInstance(AppRuntime.getAppContext()).post((IEvent) new GameLifecycleEvent(string5, 1, "swan"));
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                // No caller data is returned. The empty Bundle only completes the call.
                return bundle2;
            } catch (JSONException e) {
                // A failure to build the background payload JSON escapes unchecked, the same way
                // as in the outer methods.
                throw sneakyThrow(e);
            }
        }
    }
}
