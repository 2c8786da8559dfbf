package com.baidu.gamenow.personalcenter.provider;

import com.baidu.gamenow.annotation.communication.CommuApiMethod;
import com.baidu.gamenow.annotation.communication.Provider;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.searchbox.common.runtime.AppRuntime;

import org.json.JSONObject;

/**
 * What the personal center offers other modules (@Caller("personalCenter")).
 */
@Provider("personalCenter")
public final class PersonalCenterProvider {
    /**
     * After a login: the coins the user earned before logging in are merged into the account
     * once (check_merge, then merge_assets when {"need_merge": 1}); then GAME_ASSETS_MERGE_EVENT
     * is sent. Nothing is done when logged out or already merged.
     */
    @CommuApiMethod
    public void checkMergeAndCoinMerge() {
        if (!PassAccountManager.getInstance().isLogin() || PassAccountManager.getInstance().isMerged()) {
            return;
        }
        post(PersonalCenterURL.getCheckMergeUrl(), new Runnable() {
            @Override
            public void run() {
                post(PersonalCenterURL.getMergeAssetsUrl(), null);
            }
        });
    }

    /** Posts to the key's URL; on success runs needMerge when the answer asks for a merge, else ends the merge. */
    private static void post(String key, final Runnable needMerge) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(PersonalCenterURL.companion.getInstance().getUrl(key)).setNeedLogin(true).build();
        HttpDispatcher.getInstance().postRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                if (baseResultData.getErrorCode() != 0) {
                    return;
                }
                JSONObject data = null;
                try {
                    data = new JSONObject(baseResultData.getData());
                } catch (Exception e) {
                    // no data: nothing to merge
                }
                if (needMerge != null && data != null && data.optInt("need_merge") == 1) {
                    needMerge.run();
                    return;
                }
                PassAccountManager.getInstance().setIsMerge(true);
                EventCenter.getInstance(AppRuntime.getAppContext()).sendEvent("GAME_ASSETS_MERGE_EVENT");
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
            }
        });
    }
}
