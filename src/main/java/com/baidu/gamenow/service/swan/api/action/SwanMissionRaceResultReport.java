package com.baidu.gamenow.service.swan.api.action;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Unit;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEvent;
import com.baidu.gamenow.event.MissionRacePassALevelEvent;
import com.baidu.gamenow.service.config2.RaceHelperKtKt;
import com.baidu.gamenow.service.runtime.GamenowRuntime;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.games.gamenow.IGamenowCallbackWrapper;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u000bB\u0005\u00a2\u0006\u0002\u0010\u0002J\"\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016\u00a8\u0006\f", d2 = {"Lcom/baidu/gamenow/service/swan/api/action/SwanMissionRaceResultReport;", "Lcom/baidu/gamenow/service/swan/api/action/BaseGameResultReport;", "()V", "report", "", "context", "Landroid/content/Context;", "params", "Lorg/json/JSONObject;", "callback", "Lcom/baidu/swan/games/gamenow/IGamenowCallbackWrapper;", "MissionGameReportDelegate", "service_common_libs_release"})
public final class SwanMissionRaceResultReport extends BaseGameResultReport {
    @Override
    public boolean report(Context context, JSONObject params, IGamenowCallbackWrapper callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(params, "params");
        Object remove;
        try {
            remove = params.remove("mission");
            if (remove instanceof Number) {
                remove = String.valueOf(((Number) remove).intValue());
            } else if (!(remove instanceof String)) {
                remove = null;
            }
            params.put("mission", Integer.parseInt((String) remove == null ? "-1" : (String) remove));
        } catch (Exception e) {
            // a malformed value leaves the key removed
        }
        if (!RaceHelperKtKt.checkSwanMissionResultParams(params)) {
            Log.e("MissionRaceResultReport", "参数异常  params =   " + params);
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "type_game_report");
        bundle.putString("game_result", params.toString());
        SwanAppContext swanApp = SwanAppContext.get();
        String appKey;
        if (swanApp == null || (appKey = swanApp.getAppKey()) == null) {
            appKey = "";
        }
        bundle.putString("gameResourceKey", appKey);
        DelegateUtils.callProviderDelegation(AppRuntime.getAppContext(), MissionGameReportDelegate.class, bundle);
        return true;
    }

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0016\u00a8\u0006\u0006", d2 = {"Lcom/baidu/gamenow/service/swan/api/action/SwanMissionRaceResultReport$MissionGameReportDelegate;", "Lcom/baidu/searchbox/process/ipc/delegate/provider/ProviderDelegation;", "()V", "execCall", "Landroid/os/Bundle;", "bundle", "service_common_libs_release"})
    public static final class MissionGameReportDelegate extends ProviderDelegation {
        @Override
        public Bundle execCall(Bundle bundle) {
            Bundle result = new Bundle();
            if (bundle != null) {
                String type = bundle.getString("type");
                if (type != null) {
                    switch (type) {
                        case "type_game_report": {
                            String json = bundle.getString("game_result", "");
                            if (json == null || json.length() == 0) {
                                break;
                            }
                            try {
                                final Bundle data = bundle;
                                RaceHelperKtKt.raceResultReport(new JSONObject(json), new Function2<Boolean, String, Unit>() {
                                    public final void onLogResult(boolean isSuc, String logId) {
                                        if (isSuc) {
                                            EventCenter.getInstance(AppRuntime.getAppContext()).post((IEvent) new MissionRacePassALevelEvent(String.valueOf(GamenowRuntime.INSTANCE.getDistributeIoc().getMissionRaceId(data.getString("gameResourceKey", "")))));
                                        }
                                    }

                                    @Override
                                    public Unit invoke(Boolean isSuc, String logId) {
                                        onLogResult(isSuc, logId);
                                        return Unit.INSTANCE;
                                    }
                                });
                            } catch (Exception e) {
                                // an unparsable result is not reported
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            return result;
        }
    }
}
