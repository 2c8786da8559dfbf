package com.baidu.gamenow.service.swan.api.action;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.swan.apps.api.base.ISwanApiDef;
import com.baidu.swan.games.gamenow.IGamenowCallbackWrapper;

import org.json.JSONObject;

/**
 * 基础的Action
 *
 */
@Metadata(mv = {1, 1, 15}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b&\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\"\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000eH&R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u000f", d2 = {"Lcom/baidu/gamenow/service/swan/api/action/BaseApiAction;", "Lcom/baidu/swan/apps/api/base/ISwanApiDef;", "action", "", "(Ljava/lang/String;)V", "getAction", "()Ljava/lang/String;", "handle", "", "context", "Landroid/content/Context;", "params", "Lorg/json/JSONObject;", "callback", "Lcom/baidu/swan/games/gamenow/IGamenowCallbackWrapper;", "service_common_libs_release"})
public abstract class BaseApiAction implements ISwanApiDef {
    private final String action;

    public abstract boolean handle(Context paramContext, JSONObject paramJSONObject, IGamenowCallbackWrapper paramCallback);

    public BaseApiAction(String action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }
}
