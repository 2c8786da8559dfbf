/*
 * Builds and drives a full-screen rewarded-video ad: the constructor inflates the subclass layout
 * through createView, fills the banner area with either an HTML view or an inflated template, and
 * caches the player from the video view. After onShown, a runnable posted on a Handler polls the
 * player about every 100 ms. Each poll refreshes the countdown text and the progress bar, and sets
 * which volume, countdown and close controls are visible; onPause and onResume stop and restart
 * that polling. When playback ends, finishPlayback or playCompletion stops polling and lays an end
 * card, HTML end frame or close banner over the video, topped by a close button. Taps go to the
 * reward-click and download listeners set from outside, and release destroys the end-card and HTML
 * views it created.
 */
package com.baidu.swan.game.ad;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.swan.apps.media.player.VideoPlayer;
import com.baidu.swan.apps.util.DensityUtils;
import com.baidu.swan.game.ad.common.AdEventListener;
import com.baidu.swan.game.ad.component.AdImageVIew;
import com.baidu.swan.game.ad.component.RewardVideoView;
import com.baidu.swan.game.ad.config.AdSwitches;
import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.listener.AdListeners;
import com.baidu.swan.game.ad.stats.AdEventReporter;
import com.baidu.swan.game.ad.player.AdEventTracker;
import com.baidu.swan.games.view.ad.GameScreenInfo;

/**
 * Subclasses supply the root layout, the URL loaded into the HTML banner and extra banner content;
 * the layout must contain every view id looked up in initView.
 */
public abstract class AbstractRewardAdView {

    public Context mContext;
    public int containerWidth;
    public int containerHeight;
    protected Resources mResources;
    private View rootView;
    private RelativeLayout rewardContainer;
    private RelativeLayout bannerContainer;
    private LinearLayout volumeContainer;
    private RewardVideoView videoView;
    private ProgressBar progressBar;

    private VideoPlayer player;
    private AdElementInfo adInfo;
    private HtmlEndFrameView bannerAdView;
    private EndCardView endAdView;
    private HtmlEndFrameView endFrameView;

    private ImageView volumeButton;
    private TextView closeAdButton;
    private View closeAdSeparator;
    private TextView countdownText;

    private AdListeners.OnRewardClickListener rewardClickListener;
    private AdListeners.OnAdDownloadListener downloadListener;

    /**
     * Built with the constructing thread's looper, so the progress runnable runs on that thread;
     * removeCallbacksAndMessages(null) in stopTimer drops every pending post on it, not only the
     * progress runnable.
     */
    private final Handler handler = new Handler();

    /**
     * Video length in milliseconds, refreshed by onPrepared and on every updateCountdown tick; it
     * bounds the progress computed in progressRunnable.
     */
    private int mDuration;
    /**
     * Set once showEndCard gets past its null check and never reset, so it reports whether the end
     * content was ever added.
     */
    private boolean endCardShown = false;
    private AdEventListener adListener;
    private AdEventTracker eventTracker;
    /**
     * Read once from AdSwitches; it decides whether tapping the video triggers the download
     * listener and whether updateVisibility stages the controls at all.
     */
    private boolean showCountdown;

    /**
     * initView runs after mResources, the screen size and showCountdown are set because it and
     * createView read them; eventTracker is created only afterwards, so nothing reached from
     * initView can report through it.
     */
    public AbstractRewardAdView(Context context, AdElementInfo info,
                                AdEventListener adListener) {
        mContext = context;
        adInfo = info;
        containerWidth = GameScreenInfo.getScreenWidth();
        containerHeight = GameScreenInfo.getScreenHeight();
        mResources = mContext.getResources();
        this.adListener = adListener;
        showCountdown = AdSwitches.isRewardVideoClickable();
        initView();
        eventTracker = new AdEventTracker(mContext);
    }

    private void bindListeners() {
        // The container's listener sees only touches that no child consumed, so buttons inside
        // still get their clicks while everything else is swallowed.
        rewardContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return true; // 禁止点击穿透
            }
        });

        volumeButton.setOnClickListener(volumeClickListener);

        closeAdButton.setOnClickListener(closeClickListener);
    }


    /**
     * Each tick refreshes mDuration through updateCountdown before using it, then shows progress
     * one second ahead in whole seconds: with mDuration 30000 and position 12500, newPosition is
     * 13500 and the bar shows 13 of the max 30 set in onShown. Polling reschedules every 100 ms
     * until newPosition reaches mDuration, which happens once the position passes 29000, so the
     * final second fills the bar and ends the loop.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // With no player the runnable neither updates nor reschedules, so polling stops for
            // good until startTimer posts it again.
            if (player != null) {
                updateCountdown();
                int currentPosition = player.getCurrentPosition();
                updateVisibility(mDuration, currentPosition);
                final int newPosition = Math.min(currentPosition + 1000, mDuration);
                progressBar.setProgress(newPosition / 1000);
                if (newPosition < mDuration) {
                    handler.postDelayed(progressRunnable, 100);
                }
            }
        }
    };

    /**
     * Flips the mute state and sets the icon to match the new state, so icon and audio stay in
     * step.
     */
    private View.OnClickListener volumeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoView != null) {
                if (videoView.isMuted()) {
                    volumeButton.setImageResource(R.drawable.ng_game_vol_open);
                    videoView.setMuted(false);
                } else {
                    volumeButton.setImageResource(R.drawable.ng_game_vol_close);
                    videoView.setMuted(true);
                }
            }
        }
    };

    /**
     * Shared by the in-video close text and the button that addCloseButton adds over the end
     * content.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rewardClickListener != null) {
                rewardClickListener.onCloseClick(v);
            }
        }
    };

    public void setRewardClickListener(
            AdListeners.OnRewardClickListener listener) {
        rewardClickListener = listener;
    }

    public void setDownloadListener(AdListeners.OnAdDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Shared by the video tap (only when showCountdown is on), the banner template and the close
     * banner's button and content area.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (downloadListener != null) {
                downloadListener.onDownloadClick(v);
            }
        }
    };

    /**
     * Chooses the end content by priority: a non-empty end-card URL gives an EndCardView,
     * otherwise non-empty end-frame HTML gives an HtmlEndFrameView, otherwise the close-banner
     * template is inflated. Only the first two report a show event. Each is added MATCH_PARENT on
     * top of the video after the in-video controls are hidden, and nothing happens at all if
     * rewardContainer is null.
     */
    private void showEndCard() {
        if (rewardContainer != null) {
            endCardShown = true;

            volumeContainer.setVisibility(View.INVISIBLE);
            bannerContainer.setVisibility(View.INVISIBLE);
            closeAdButton.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(adInfo.getEndCardUrl())) {
                // Kept in a field so release can destroy it.
                endAdView = new EndCardView(mContext);
                endAdView.bindData(adInfo, rewardContainer);
                RelativeLayout.LayoutParams endCardViewParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rewardContainer.addView(endAdView, endCardViewParams);

                AdEventReporter.reportShow(adInfo, eventTracker);

            } else if (!TextUtils.isEmpty(adInfo.getEndFrameHtml())) {
                endFrameView = new HtmlEndFrameView(mContext);
                //加载尾帧
                endFrameView.loadHtml("reward_end_frame_html", adInfo, adListener);
                //创建半闭广告尾帧
                RelativeLayout.LayoutParams endCardViewParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rewardContainer.addView(endFrameView, endCardViewParams);

                AdEventReporter.reportShow(adInfo, eventTracker);
            } else {
                // Inflated without a parent, so its size comes only from the params passed to
                // addView below.
                View closeBannerAdView =
                        LayoutInflater.from(mContext).inflate(
                                R.layout.ng_game_reward_close_banner, null);
                RelativeLayout.LayoutParams rewardEndCardViewParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                rewardContainer.addView(closeBannerAdView, rewardEndCardViewParams);
                AdImageVIew icon = closeBannerAdView.findViewById(R.id.reward_icon);
                icon.setImageUrl(adInfo.getIconUrl());

                TextView title = closeBannerAdView.findViewById(R.id.title);
                title.setText(adInfo.getTitle());
                TextView desc = closeBannerAdView.findViewById(R.id.desc);
                desc.setText(adInfo.getDescription());
                Button button = closeBannerAdView.findViewById(R.id.download);
                // Type 1 shows the see-detail text and type 2 the download text; any other type
                // keeps the layout's default button text.
                if (adInfo.getActionType() == 1) {
                    button.setText(mContext.getResources().getString(R.string.see_detail));
                }
                if (adInfo.getActionType() == 2) {
                    button.setText(mContext.getResources().getString(R.string.down_immediately));

                }
                closeBannerAdView.findViewById(R.id.content_des)
                        .setOnClickListener(downloadClickListener);
                button.setOnClickListener(downloadClickListener);
            }
            //添加关闭广告按钮
            addCloseButton();
        }
    }

    /**
     * Built in code and added after the end content, so it is drawn above it; it is 96 by 30 dp
     * with 16 sp text, anchored top-right and inset by the margin dimension on the top and right.
     */
    private void addCloseButton() {
        TextView closeBtn = new TextView(mContext);
        closeBtn.setBackground(mResources.getDrawable(R.drawable.ng_game_bg_close_ad));
        closeBtn.setTextColor(mResources.getColor(R.color.close_ad_text_color));
        closeBtn.setText(mResources.getString(R.string.close_ad_des));
        closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeBtn.setOnClickListener(closeClickListener);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(mContext, 96), DensityUtils.dip2px(mContext, 30));
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeBtn.setGravity(Gravity.CENTER);
        final int closeBtnMargin =
                mResources.getDimensionPixelSize(R.dimen.include_land_close_ad_margin);
        final int topMargin =
                mResources.getDimensionPixelSize(R.dimen.include_land_close_ad_margin);
        closeButtonParams.setMargins(0, topMargin, closeBtnMargin, 0);
        rewardContainer.addView(closeBtn, closeButtonParams);
    }


    /**
     * Picks one of two texts from the whole-second position. With a 15 s reward and a 30000 ms
     * video, second 6 shows 9 reward seconds left, and second 20 shows 10 seconds of video left.
     * The close controls stay hidden while the position is at or below the close time, so a close
     * time of 5 shows them from second 6. When showCountdown is on, updateVisibility runs right
     * after in the same tick and can override these visibilities.
     */
    private void updateCountdown() {
        if (adInfo != null && player != null) {
            mDuration = player.getDuration();
            final int rewardSeconds = adInfo.getRewardTime();
            // The reward cannot outlast the video: a 30 s reward on a 20000 ms video becomes 20.
            int rewardTime = Math.min(rewardSeconds, mDuration / 1000);
            final int canCloseAdSeconds = adInfo.getCloseTime();
            final int currentSeconds = player.getCurrentPosition() / 1000;
            String surplusRewardTime =
                    mContext.getResources()
                            .getString(R.string.swangame_game_ad_video_reward_time_surplus);
            String surplusTime =
                    mContext.getResources().getString(R.string.swangame_game_ad_video_time_surplus);
            if (currentSeconds <= rewardTime) {
                countdownText.setText(
                        String.format(surplusRewardTime, rewardTime - currentSeconds));
            } else {
                countdownText.setText(
                        String.format(surplusTime, mDuration / 1000 - currentSeconds));
            }
            if (currentSeconds <= canCloseAdSeconds) {
                closeAdButton.setVisibility(View.GONE);
                closeAdSeparator.setVisibility(View.GONE);
            } else {
                closeAdButton.setVisibility(View.VISIBLE);
                closeAdSeparator.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The second argument is a position in milliseconds, as both callers pass getCurrentPosition.
     * For videos over 15 s, during the first 15 s every control is hidden below 5 s, volume and
     * countdown appear from 5 s, and close appears from 10 s; a 30000 ms video at 7000 ms takes
     * the middle case. Shorter videos, and positions past 15 s, get the fixed tip with close
     * shown. With showCountdown off nothing changes here.
     */
    private void updateVisibility(long duration, int currentSeconds) {
        if (showCountdown) {
            if (duration > 15000 && currentSeconds <= 15000) {
                if (currentSeconds < 5000) {
                    volumeContainer.setVisibility(View.GONE);
                    countdownText.setVisibility(View.GONE);
                    closeAdSeparator.setVisibility(View.GONE);
                    closeAdButton.setVisibility(View.GONE);
                } else if (currentSeconds < 10000) {
                    volumeContainer.setVisibility(View.VISIBLE);
                    countdownText.setVisibility(View.VISIBLE);
                    closeAdSeparator.setVisibility(View.GONE);
                    closeAdButton.setVisibility(View.GONE);
                } else {
                    volumeContainer.setVisibility(View.VISIBLE);
                    countdownText.setVisibility(View.VISIBLE);
                    closeAdSeparator.setVisibility(View.VISIBLE);
                    closeAdButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Overwrites the countdown text that updateCountdown set earlier in the same tick.
                countdownText.setText(R.string.swangame_game_ad_reward_tip);
                closeAdButton.setVisibility(View.VISIBLE);
                closeAdSeparator.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up the views from the subclass layout, then fills the banner. When banner HTML is
     * present, the HTML view is added first, fillBannerContent runs, and only then is the subclass
     * URL loaded. Otherwise the template is filled from the ad info. bindListeners comes last
     * because it needs the volume and close views found here.
     */
    private void initView() {
        rootView = createView();
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(containerWidth,
                containerHeight);
        rootView.setLayoutParams(lps);
        rewardContainer = rootView.findViewById(R.id.reward_relative);
        videoView = rootView.findViewById(R.id.video_view);
        videoView.setLayoutParams(lps);
        // The whole video surface becomes a download target only when the AdSwitches flag is on.
        if (showCountdown) {
            videoView.setOnClickListener(downloadClickListener);
        }
        progressBar = rootView.findViewById(R.id.swangame_game_ad_video_progress_horizontal);
        volumeContainer = rootView.findViewById(R.id.vol_clo);
        volumeButton = rootView.findViewById(R.id.volume);
        closeAdButton = rootView.findViewById(R.id.close_ad);
        countdownText = rootView.findViewById(R.id.close_ad_header);
        closeAdSeparator = rootView.findViewById(R.id.close_ad_middle);
        bannerContainer = rootView.findViewById(R.id.banner);
        if (!TextUtils.isEmpty(adInfo.getBannerHtml())) {
            bannerAdView = new HtmlEndFrameView(mContext);
            RelativeLayout.LayoutParams bannerAdViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            bannerContainer.addView(bannerAdView, bannerAdViewParams);
            fillBannerContent(bannerContainer, adInfo);
            //激励视频banner位使用尾帧
            final String endFrameUrl = getEndFrameUrl();
            bannerAdView.loadHtml(endFrameUrl, adInfo, adListener);
        } else {
            View rewardBanner =
                    LayoutInflater.from(mContext).inflate(R.layout.ng_game_reward_banner, null);
            bannerContainer.addView(rewardBanner);
            AdImageVIew icon = rewardBanner.findViewById(R.id.reward_icon);
            icon.setImageUrl(adInfo.getIconUrl());

            TextView title = rewardBanner.findViewById(R.id.title);
            title.setText(adInfo.getTitle());
            TextView desc = rewardBanner.findViewById(R.id.desc);
            desc.setText(adInfo.getDescription());
            Button button = rewardBanner.findViewById(R.id.download);
            if (adInfo.getActionType() == 1) {
                button.setText(mContext.getResources().getString(R.string.see_detail));
            }
            if (adInfo.getActionType() == 2) {
                button.setText(mContext.getResources().getString(R.string.down_immediately));
            }

            // In the template case the whole banner container is clickable as well as its button;
            // the HTML case adds no container listener.
            bannerContainer.setOnClickListener(downloadClickListener);
            button.setOnClickListener(downloadClickListener);
        }


        // Cached once for the polling code; getPlayer reads from the video view again on each call
        // instead.
        player = videoView.getPlayer();
        bindListeners();
    }

    /**
     * Clears pending posts before posting so repeated onShown or onResume calls never run two
     * polling loops; the progressBar check skips it when the bar was not found.
     */
    private void startTimer() {
        if (progressBar != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(progressRunnable, 0);
        }
    }

    private void stopTimer() {
        if (progressBar != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called from the base constructor, so a subclass's own field initializers have not run yet
     * when this executes.
     */
    public abstract View createView();

    /**
     * Only called when the ad has banner HTML; the result is handed to loadHtml for the banner
     * view.
     */
    public abstract String getEndFrameUrl();

    /**
     * Runs after the HTML banner view is added to the container and before its URL is loaded.
     */
    public abstract void fillBannerContent(RelativeLayout container, AdElementInfo info);

    public View getView() {
        return rootView;
    }

    /**
     * The progress max is the duration in whole seconds, matching the seconds the runnable sets as
     * progress. The first countdown is max(closeTime, min(rewardTime, duration seconds)): a 15 s
     * reward, 20 s close time and 30 s video show 20. Any close time of zero or more hides the
     * close controls. The banner animates in only if it is not already visible, and
     * updateVisibility applies the staging at once instead of waiting for the first tick.
     */
    public void onShown() {
        startTimer();
        if (progressBar != null && player != null) {
            progressBar.setMax(player.getDuration() / 1000);
            progressBar.setVisibility(View.VISIBLE);
        }

        if (countdownText != null && player != null && adInfo != null) {
            int duration = Math.min(adInfo.getRewardTime(), player.getDuration() / 1000);
            String rewardTimeText =
                    mContext.getResources()
                            .getString(R.string.swangame_game_ad_video_reward_time_surplus);
            int time = Math.max(adInfo.getCloseTime(), duration);
            countdownText.setText(String.format(rewardTimeText, time));
            final int isCanClose =
                    adInfo.getCloseTime();
            // A negative close time leaves the close controls with whatever visibility they
            // already had.
            if (isCanClose >= 0) {
                closeAdButton.setVisibility(View.GONE);
                closeAdSeparator.setVisibility(View.GONE);
            }
        }
        if (volumeContainer.getVisibility() != View.VISIBLE) {
            volumeContainer.setVisibility(View.VISIBLE);
        }
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setAnimation(
                    AnimationUtils.loadAnimation(mContext, R.anim.ng_game_ad_open));
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (player != null) {
            updateVisibility(player.getDuration(), player.getCurrentPosition());
        }

    }

    /**
     * Only stops polling; the progress bar and countdown keep their last values.
     */
    public void onPause() {
        stopTimer();
    }

    public void onResume() {
        startTimer();
    }

    /**
     * Nulls each destroyed view, so a second call skips them; the root view stays attached
     * wherever the caller placed it.
     */
    public void release() {
        stopTimer();
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (endFrameView != null) {
            endFrameView.destroy();
            endFrameView = null;
        }
        if (endAdView != null) {
            endAdView.destroy();
            endAdView = null;
        }
    }

    /**
     * Adds the end content first and then stops polling, so no later tick can change the controls
     * under it.
     */
    public void finishPlayback() {
        showEndCard();
        stopTimer();
    }

    public boolean isEndCardShown() {
        return endCardShown;
    }

    /**
     * Null when the layout had no video view.
     */
    public VideoPlayer getPlayer() {
        return videoView != null ? videoView.getPlayer() : null;
    }

    /**
     * Stores the duration in milliseconds as soon as the player knows it, before any polling tick.
     */
    public void onPrepared() {
        if (player != null) {
            mDuration = player.getDuration();
        }
    }

    /**
     * Does the same as finishPlayback: end content first, then polling stops.
     */
    public void playCompletion() {
        showEndCard();
        stopTimer();
    }

    /**
     * Ignored when the layout had no video view.
     */
    public void setVideoPath(final String videoPath) {
        if (videoView != null) {
            videoView.setVideoUrl(videoPath);
        }
    }

}
