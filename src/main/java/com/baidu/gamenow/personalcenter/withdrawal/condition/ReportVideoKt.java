package com.baidu.gamenow.personalcenter.withdrawal.condition;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;

import java.lang.ref.WeakReference;

@Metadata(mv = {1, 1, 15}, d1 = {"\u0000\u001c\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a/\u0010\u0000\u001a\u00020\u00012'\u0010\u0002\u001a#\u0012\u001f\u0012\u001d\u0012\u0013\u0012\u00110\u0005\u00a2\u0006\f\b\u0006\u0012\b\b\u0007\u0012\u0004\b\b(\b\u0012\u0004\u0012\u00020\u00010\u00040\u0003\u00a8\u0006\t"}, d2 = {"reportVideo", "", "callback", "Ljava/lang/ref/WeakReference;", "Lkotlin/Function1;", "", "Lkotlin/ParameterName;", "name", "result", "business_personal_center_release"})
public final class ReportVideoKt {
    public static final void reportVideo(final WeakReference<Function1<Boolean, Unit>> callback) {
        HttpRequest config = new HttpRequest.HttpRequestBuilder().setUrl(PersonalCenterURL.companion.getInstance().getUrl(PersonalCenterURL.getRewardVideoReportUrl())).setCacheEnabled(false).setRetryable(false).build();
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        dispatcher.sendRequest(config, new GameHttpCallback() {
            @Override
            public void onSuccessWithParse(int code, BaseResultData baseResultData) {
                // the parsed result is not used
            }

            @Override
            public void onFailure(int code, String message, String data) {
                Function1<Boolean, Unit> listener = callback.get();
                if (listener != null) {
                    listener.invoke(false);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                Function1<Boolean, Unit> listener = callback.get();
                if (listener != null) {
                    listener.invoke(true);
                }
            }
        });
    }
}
