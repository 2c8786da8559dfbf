package com.baidu.gamenow.service.swan.api.action;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.gamenow.service.config2.RaceHelperKtKt;
import com.baidu.searchbox.process.ipc.agent.activity.PluginDelegateActivity;
import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.swan.games.gamenow.IGamenowCallbackWrapper;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\"\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u0018\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u0007\u001a\u00020\u000fH\u0002\u00a8\u0006\u0010", d2 = {"Lcom/baidu/gamenow/service/swan/api/action/SwanCashSplitGameResultReport;", "Lcom/baidu/gamenow/service/swan/api/action/BaseGameResultReport;", "()V", "report", "", "context", "Landroid/content/Context;", "params", "Lorg/json/JSONObject;", "callback", "Lcom/baidu/swan/games/gamenow/IGamenowCallbackWrapper;", "reportWithDelegate", "", "activity", "Landroid/app/Activity;", "Landroid/os/Bundle;", "service_common_libs_release"})
public final class SwanCashSplitGameResultReport extends BaseGameResultReport {
    private final void reportWithDelegate(final Activity activity, Bundle bundle) {
        DelegateUtils.startActivityDelegation(activity, PluginDelegateActivity.class, CashSplitResultReportDelegation.class, bundle,
                new DelegateListener() {
                    @Override
                    public final void onDelegateCallBack(DelegateResult it) {
                        // close the calling activity once the delegation has run
                        if (!activity.isDestroyed()) {
                            if (Build.VERSION.SDK_INT >= 21) {
                                activity.finishAndRemoveTask();
                            } else {
                                activity.finish();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean report(Context context, JSONObject params, IGamenowCallbackWrapper callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(params, "params");
        if (!(context instanceof Activity)) {
            Log.e("GameResultReport", "传递的context不是activity");
            return false;
        }
        Object remove;
        try {
            remove = params.remove("points");
            if (remove instanceof Number) {
                remove = String.valueOf(((Number) remove).intValue());
            } else if (!(remove instanceof String)) {
                remove = null;
            }
            params.put("points", Integer.parseInt((String) remove == null ? "-1" : (String) remove));
        } catch (Exception e) {
            // a malformed value leaves the key removed
        }
        if (!RaceHelperKtKt.checkSwanCashSplitResultParams(params)) {
            Log.e("GameResultReport", "参数异常  params =   " + params);
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("swan_param", params.toString());
        reportWithDelegate((Activity) context, bundle);
        return true;
    }
}
