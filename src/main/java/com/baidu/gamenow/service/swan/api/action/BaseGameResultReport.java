package com.baidu.gamenow.service.swan.api.action;

import android.content.Context;

import kotlin.Metadata;

import com.baidu.swan.games.gamenow.IGamenowCallbackWrapper;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b&\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\"\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH&\u00a8\u0006\u000b", d2 = {"Lcom/baidu/gamenow/service/swan/api/action/BaseGameResultReport;", "", "()V", "report", "", "context", "Landroid/content/Context;", "params", "Lorg/json/JSONObject;", "callback", "Lcom/baidu/swan/games/gamenow/IGamenowCallbackWrapper;", "service_common_libs_release"})
public abstract class BaseGameResultReport {
    public abstract boolean report(Context paramContext, JSONObject paramJSONObject, IGamenowCallbackWrapper paramCallback);
}
