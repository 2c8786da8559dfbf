/*
 * Shows a reward dialog screen and can play a rewarded video through RewardAdManager. onCreate
 * reads the info from the intent, and initView fills the views from it. Subclasses change the
 * button clicks, the custom view, the reward listener and the report info by overriding the public
 * methods. secbtnClick registers adListener and then shows or loads the ad. adListener shows a
 * loaded ad, records whether a reward came, and on a failure or close calls onVideoEnd, which
 * unregisters and tells the listener once.
 */
package com.baidu.gamenow.rewardadvertisement;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.baidu.gamenow.R;
import com.baidu.gamenow.service.reward.RewardAdManager;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A reward dialog screen built from the RewardDialogInfo under "dialog_info": image, content,
 * sub-content, a confirm button, a second button (its text is the info's cancel text; empty hides
 * it) and a close button when closeable. The second button plays the reward video when the screen
 * has a reward listener; how the video ends goes to that listener.
 */
public class BaseOperateDialogActivity extends Activity {
    private RewardDialogInfo dialogInfo;
    /**
     * Set on each secbtnClick and cleared by onVideoEnd, so each play is reported once.
     */
    private IRewardVideoAdListner videoListener;
    /**
     * Reset when a play is requested and when it starts, so an earlier reward never counts for a
     * later video.
     */
    private boolean videoRewarded;

    /**
     * A single instance, registered only from secbtnClick until onVideoEnd or onDestroy.
     */
    private final ATRewardVideoListener adListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            // Reached when secbtnClick had to load, so the ad shows as soon as it arrives.
            RewardAdManager.getInstance().showAd(BaseOperateDialogActivity.this);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            // A failed load ends with onVideoClose, since no reward came.
            onVideoEnd();
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            videoRewarded = false;
            adStatistic("adStart");
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            // Only reported; the listener is told on close.
            adStatistic("adEnd");
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
            onVideoEnd();
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
            // The close decides the result: onVideoComplete if onReward came first, else
            // onVideoClose.
            onVideoEnd();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
        }

        @Override
        public void onReward(ATAdInfo adInfo) {
            videoRewarded = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable info = getIntent().getSerializableExtra("dialog_info");
        // A missing or wrongly typed extra falls back to a default info. It shows no image or
        // sub-content, no second button, no close button, and the layout's confirm text.
        dialogInfo = info instanceof RewardDialogInfo ? (RewardDialogInfo) info : new RewardDialogInfo();
        setContentView(R.layout.reward_operate_dialog);
        initView();
    }

    public RewardDialogInfo getDialogInfo() {
        return dialogInfo;
    }

    /** Shows the dialog info; called again after the info changed. */
    public void initView() {
        ImageView image = (ImageView) findViewById(R.id.operate_dialog_image);
        image.setVisibility(dialogInfo.getImageRes() == 0 ? View.GONE : View.VISIBLE);
        if (dialogInfo.getImageRes() != 0) {
            image.setImageResource(dialogInfo.getImageRes());
        }
        ((TextView) findViewById(R.id.operate_dialog_content)).setText(dialogInfo.getContent());
        TextView subContent = (TextView) findViewById(R.id.operate_dialog_sub_content);
        subContent.setText(dialogInfo.getSubContent());
        subContent.setVisibility(TextUtils.isEmpty(dialogInfo.getSubContent()) ? View.GONE : View.VISIBLE);
        ViewGroup custom = (ViewGroup) findViewById(R.id.operate_dialog_custom);
        // Cleared first, so calling initView again does not stack custom views.
        custom.removeAllViews();
        View customView = customContentView();
        if (customView != null) {
            custom.addView(customView);
        }
        TextView confirm = (TextView) findViewById(R.id.operate_dialog_confirm);
        // An empty confirm text keeps the layout's own text.
        if (!TextUtils.isEmpty(dialogInfo.getConfirmText())) {
            confirm.setText(dialogInfo.getConfirmText());
        }
        // The clicks go to public methods, so subclasses change the behaviour by overriding them.
        confirm.setOnClickListener(v -> confirmClick());
        TextView secBtn = (TextView) findViewById(R.id.operate_dialog_sec_btn);
        secBtn.setText(dialogInfo.getCancelText());
        secBtn.setVisibility(TextUtils.isEmpty(dialogInfo.getCancelText()) ? View.GONE : View.VISIBLE);
        secBtn.setOnClickListener(v -> secbtnClick());
        View close = findViewById(R.id.operate_dialog_close);
        close.setVisibility(dialogInfo.isCloseable() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> closeBtnClick());
    }

    /** A view shown under the texts; null for none. */
    public View customContentView() {
        return null;
    }

    public void confirmClick() {
        finish();
    }

    /** Plays the reward video when this screen has a reward listener, else closes. */
    public void secbtnClick() {
        // Asked on each click; a subclass that returns null makes this button just close the
        // screen.
        videoListener = getRewardAdListener();
        if (videoListener == null) {
            finish();
            return;
        }
        videoRewarded = false;
        RewardAdManager manager = RewardAdManager.getInstance();
        // Registered before show or load, so the load, reward and close events reach adListener.
        manager.registerRewardAdListener(adListener);
        if (manager.isReady()) {
            manager.showAd(this);
        } else if (!manager.loadAd()) {
            onVideoEnd();
        }
    }

    public void closeBtnClick() {
        finish();
    }

    /** The listener told how this screen's reward video ended; null when it has none. */
    public IRewardVideoAdListner getRewardAdListener() {
        return null;
    }

    /** The activity the reward video is reported with; null reports none. */
    public RewardExtStatisInfo getRewardStatisticExtInfo() {
        return null;
    }

    public View _$_findCachedViewById(int id) {
        // A plain findViewById each time, without a cache.
        return findViewById(id);
    }

    private void onVideoEnd() {
        // Unregistered first, so later ad events no longer reach this screen.
        RewardAdManager.getInstance().unRegisterRewardAdListener(adListener);
        IRewardVideoAdListner listener = videoListener;
        // Cleared before the call, so a second end event returns early; for example, a failed play
        // followed by a close reports only once.
        videoListener = null;
        if (listener == null) {
            return;
        }
        if (videoRewarded) {
            listener.onVideoComplete();
        } else {
            listener.onVideoClose();
        }
    }

    private void adStatistic(String type) {
        // Without report info, nothing is sent.
        RewardExtStatisInfo info = getRewardStatisticExtInfo();
        if (info == null) {
            return;
        }
        try {
            JSONObject ext = new JSONObject();
            ext.put("id", info.getRaceKey());
            ext.put("actId", info.getActId());
            ext.put("actType", info.getActType());
            ext.put("coinTotal", info.getCoinTotal());
            JSONObject json = new JSONObject();
            // stageId is sent as a string, and the session id sits beside it in the nested ext
            // object.
            json.put("stageId", String.valueOf(info.getStageId()));
            json.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            ext.put("ext", json);
            // Sent as event 1365 on page videoAdPage, with type adStart or adEnd.
            UBCStatisticsManager.INSTANCE.gameEvent("1365", type, null, "videoAdPage", ext, null);
        } catch (JSONException ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No ad events come once the screen is gone, even if a video is still pending.
        RewardAdManager.getInstance().unRegisterRewardAdListener(adListener);
    }
}
