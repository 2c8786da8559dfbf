package com.baidu.gamenow.service.swan.api.action;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.swan.games.gamenow.IGamenowCallbackWrapper;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u000f\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\"\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016\u00a8\u0006\r", d2 = {"Lcom/baidu/gamenow/service/swan/api/action/ReportGameResultAction;", "Lcom/baidu/gamenow/service/swan/api/action/BaseApiAction;", "actionName", "", "(Ljava/lang/String;)V", "handle", "", "context", "Landroid/content/Context;", "params", "Lorg/json/JSONObject;", "callback", "Lcom/baidu/swan/games/gamenow/IGamenowCallbackWrapper;", "service_common_libs_release"})
public final class ReportGameResultAction extends BaseApiAction {
    @Override
    public boolean handle(Context context, JSONObject params, IGamenowCallbackWrapper callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(params, "params");
        String type = params.optString("type", "");
        Intrinsics.checkExpressionValueIsNotNull(type, "type");
        BaseGameResultReport reportAction = GameResultReportKt.getReportExecutor(type);
        if (reportAction == null) {
            if (callback != null) {
                callback.onFail(-3, "不支持的游戏类型，检查参数是否异常");
            }
            return false;
        }
        return reportAction.report(context, params, callback);
    }

    public ReportGameResultAction(String actionName) {
        super(actionName);
    }

    // default-argument form: bit 0 of the mask selects the default action name
    public ReportGameResultAction(String actionName, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? "reportGameResult" : actionName);
    }

    public ReportGameResultAction() {
        this(null, 1, null);
    }
}
