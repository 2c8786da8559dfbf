package com.baidu.gamenow.gamedistribute.guidewindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.gamenow.util.SafeUtilsKt;
import com.baidu.gamenow.gamedistribute.DistributeModule;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J+\u0010\u0005\u001a\u00020\u00062!\u0010\u0007\u001a\u001d\u0012\u0013\u0012\u00110\t\u00a2\u0006\f\b\n\u0012\b\b\u000b\u0012\u0004\b\b(\f\u0012\u0004\u0012\u00020\u00060\bH\u0016J\b\u0010\r\u001a\u00020\u000eH\u0016J3\u0010\u000f\u001a\u00020\u00062\u0006\u0010\u0010\u001a\u00020\u00042!\u0010\u0007\u001a\u001d\u0012\u0013\u0012\u00110\t\u00a2\u0006\f\b\n\u0012\b\b\u000b\u0012\u0004\b\b(\f\u0012\u0004\u0012\u00020\u00060\bH\u0002J\u0010\u0010\f\u001a\u00020\u00062\u0006\u0010\u0011\u001a\u00020\u0012H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lcom/baidu/gamenow/gamedistribute/guidewindow/GuideWindowManager;", "Lcom/baidu/gamenow/gamedistribute/guidewindow/IRecommendDialog;", "()V", "windowInfoString", "", "check", "", "callBack", "Lkotlin/Function1;", "", "Lkotlin/ParameterName;", "name", "show", "getType", "", "parseResult", "result", "activity", "Landroid/app/Activity;", "business_game_distribute_release"})
public final class GuideWindowManager implements IRecommendDialog {
    public static final GuideWindowManager instance = new GuideWindowManager();
    private static String windowInfoString = "";

    private GuideWindowManager() {
    }

    private final void parseResult(String result, Function1<? super Boolean, Unit> callBack) {
        try {
            Ref.ObjectRef infoRef = new Ref.ObjectRef();
            infoRef.element = GuideWindowParser.parse(new JSONObject(result));
            if (((GuideWindowInfo) infoRef.element) == null) {
                callBack.invoke(false);
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();
                Context context = DistributeModule.Companion.getMContext();
                String imgUrl = ((GuideWindowInfo) infoRef.element).getImgUrl();
                String listenerUrl = ((GuideWindowInfo) infoRef.element).getImgUrl();
                imageLoader.loadUrl(context, imgUrl, new ImageLoadCallback(listenerUrl) {
                    @Override
                    public void onLoadingSuccess(String url, Drawable resource) {
                        callBack.invoke(true);
                    }
                });
            }
            windowInfoString = result;
        } catch (Throwable ignored) {
            callBack.invoke(false);
        }
    }

    @Override
    public void check(Function1<? super Boolean, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        if (!AppPreferences.getConfigSp().getBoolean("showGuideWindow", false) || AppPreferences.getHasShowedGuideWindow()) {
            callBack.invoke(false);
        } else {
            HttpDispatcher.getInstance().sendRequest(new HttpRequest.HttpRequestBuilder().setCacheEnabled(true).setUrl(ConfigManager.getInstance().getUrl("guide_window_url")).setRetryable(true).build(), new GameHttpCallback() {
                @Override
                public void onSuccessWithParse(int responseCode, BaseResultData baseResultData) {
                    Intrinsics.checkParameterIsNotNull(baseResultData, "baseResultData");
                    GuideWindowManager.parseFromCallback(GuideWindowManager.instance, baseResultData.getData(), callBack);
                }

                @Override
                public void onSuccess(int responseCode, String result) {
                }

                @Override
                public void onFailure(int errCode, String errMsg, String logId) {
                    callBack.invoke(false);
                }
            });
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void show(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        if (!Intrinsics.areEqual(windowInfoString, "")) {
            Intent intent = new Intent(activity, GuideWindowActivity.class);
            intent.putExtra("window_info", windowInfoString);
            SafeUtilsKt.startActivitySafely(activity, intent);
            AppPreferences.setHasShowedGuideWindow(true);
        }
    }

    // Entry point for the request callback into parseResult.
    public static final void parseFromCallback(GuideWindowManager guideWindowManager, String result, Function1 callBack) {
        guideWindowManager.parseResult(result, callBack);
    }
}
