/*
 * Shows a task's award dialog and can offer a reward video that adds a bonus on top of it.
 * onCreate reads the award from the intent and, only when a video bonus exists, relabels the
 * second button and redraws the dialog. getRewardAdListener hands out a listener only while the
 * bonus is still unclaimed. When the video completes, requestVideoBonus posts the claim. On a
 * parsed success it rewrites the shared RewardDialogInfo, marks it rewarded and redraws, so later
 * calls to getRewardAdListener return null.
 */
package com.baidu.gamenow.tasks.exchangemall;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.rewardadvertisement.BaseOperateDialogActivity;
import com.baidu.gamenow.rewardadvertisement.IRewardVideoAdListner;
import com.baidu.gamenow.rewardadvertisement.RewardDialogInfo;
import com.baidu.gamenow.service.config.ServiceModuleUrl;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.util.CommonUtils;

import java.io.Serializable;

/**
 * The award dialog of a rewarded task (MallTaskManager.getTaskReward). When the award has a video
 * bonus, the second button plays the reward video; watched to the end, the bonus is asked for and
 * the dialog shows it.
 */
public final class TaskMotivationDialog extends BaseOperateDialogActivity {
    /**
     * Null when the extra is missing or is not a TaskAwardInfo; hasVideoBonus then stays false and
     * the base dialog is shown unchanged.
     */
    private TaskAwardInfo awardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable info = getIntent().getSerializableExtra("key_task_award_info");
        awardInfo = info instanceof TaskAwardInfo ? (TaskAwardInfo) info : null;
        // Without a bonus nothing is relabeled, so the second button keeps whatever text the base
        // dialog already has.
        if (hasVideoBonus()) {
            getDialogInfo().setCancelText(getString(R.string.task_motivation_video_btn));
            // Drawn again so the new cancel text set just above appears on screen.
            initView();
        }
    }

    private boolean hasVideoBonus() {
        // All three conditions are needed: a videoRewardNum of 0 or an empty inspire id means no
        // video is offered.
        return awardInfo != null && awardInfo.getVideoRewardNum() > 0 && !TextUtils.isEmpty(awardInfo.getInspireId());
    }

    @Override
    public IRewardVideoAdListner getRewardAdListener() {
        // Once the bonus is granted, no listener is handed out, so watching another video cannot
        // claim it twice.
        if (!hasVideoBonus() || getDialogInfo().isRewarded()) {
            return null;
        }
        return new IRewardVideoAdListner() {
            @Override
            public void onVideoComplete() {
                requestVideoBonus();
            }

            @Override
            public void onVideoClose() {
            }
        };
    }

    /**
     * awardInfo is non-null here, because this is only reached through a listener that
     * hasVideoBonus allowed.
     */
    private void requestVideoBonus() {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(ServiceModuleUrl.Companion.getInstance().getUrl(ServiceModuleUrl.Companion.getAD_AWARD_URL()))
                .addPostParam("sence", "inspire_id")
                .addPostParam("buse", awardInfo.getInspireId())
                .build();
        HttpDispatcher.getInstance().postRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                // The reply can arrive after the dialog has closed; in that case the destroyed
                // activity is not updated.
                if (isDestroyed()) {
                    return;
                }
                RewardDialogInfo dialogInfo = getDialogInfo();
                // Reward type 2 shows cash, formatted by CommonUtils.getCash with 元 appended; any
                // other type shows the number as play time.
                dialogInfo.setContent(awardInfo.getRewardType() == 2
                        ? getString(R.string.content_cash_operate_dialog, CommonUtils.getCash(awardInfo.getVideoRewardNum()) + "元")
                        : getString(R.string.content_play_time_operate_dialog, awardInfo.getVideoRewardNum()));
                dialogInfo.setSubContent("");
                // Clearing the cancel text takes the video button away, and setRewarded makes
                // getRewardAdListener return null from now on.
                dialogInfo.setCancelText("");
                dialogInfo.setRewarded(true);
                initView();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                // On failure the dialog info is left as it was, so rewarded stays false and the
                // video button stays in place.
                CommonUtils.showToastById(TaskMotivationDialog.this, R.string.veloce_loading_network_fail_hint);
            }
        });
    }
}
