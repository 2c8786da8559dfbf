/*
 * Builds a banner ad from an inflated layout. With ad info it fills the image, title, app name and
 * action button and starts invisible; without ad info it shows only a no-ad tip. resizeToWidth
 * sizes every part from one width given in dp. show fades the banner in and schedules an automatic
 * hide after a delay read from GameSettingsStore, and hide or the close button cancels that hide.
 * Taps go to the download listener or the click listener depending on the isGdt flag. The optional
 * close button stores the close time under cacheKey, calls the close listener and logs the event.
 */
package com.baidu.swan.game.ad;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.swan.apps.util.DensityUtils;
import com.baidu.swan.apps.util.ThreadUtils;
import com.baidu.swan.game.ad.action.AdActionType;
import com.baidu.swan.game.ad.component.AdImageVIew;
import com.baidu.swan.game.ad.config.AdLayoutConfig;
import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.listener.AdListeners;
import com.baidu.swan.games.utils.GameSettingsStore;
import com.baidu.swan.games.view.ad.AdActionLogger;

public class BannerAdView {

    public Context mContext;

    private View rootView;

    private BannerAdView.OnCloseListener closeListener;
    private AdListeners.OnAdClickListener clickListener;
    private AdListeners.OnAdDownloadListener downloadListener;

    private LinearLayout bannerView;
    private RelativeLayout leftContainer;
    private AdImageVIew bannerImage;
    private AdImageVIew adTextIcon;
    private RelativeLayout rightContainer;
    private RelativeLayout rightBottomContainer;
    private TextView titleView;
    private Button actionButton;
    private TextView appNameView;
    private ImageView closeButton;

    private int mContentWidth;
    private int mContentHeight;
    private String cacheKey;
    private AdElementInfo adInfo;
    /**
     * Chooses which listener taps go to and the tag used when logging a close.
     */
    private boolean isGdt;

    /**
     * Read from settings only by the four-argument constructor; the one-argument constructor
     * leaves it false.
     */
    private boolean showCloseButton;

    /**
     * With no ad info this builds only the no-ad tip; no tap listeners are attached and the close
     * button is never set up.
     */
    public BannerAdView(Context context) {
        mContext = context;
        initView();
    }

    /**
     * All fields are set before initView because it reads every one of them.
     */
    public BannerAdView(Context context, AdElementInfo adBanner, String key,
                        boolean isGdt) {
        mContext = context;
        adInfo = adBanner;
        cacheKey = key;
        showCloseButton = GameSettingsStore.getInstance().isBannerCloseEnabled();
        this.isGdt = isGdt;
        initView();
    }

    private void initView() {
        Resources r = mContext.getResources();
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ng_game_banner_ad, null);
        bannerView = (LinearLayout) rootView.findViewById(R.id.banner_view);
        leftContainer = (RelativeLayout) rootView.findViewById(R.id.banner_ad_left);
        bannerImage = (AdImageVIew) rootView.findViewById(R.id.banner_w_pic);
        if (null != adInfo) {
            bannerImage.setImageUrl(adInfo.getImageUrl());
        }
        adTextIcon = (AdImageVIew) rootView.findViewById(R.id.ad_text);
        // The ad-mark image is loaded for every banner, including the no-ad case.
        adTextIcon.setImageUrl("https://adstatic.example/ui/noexpire/css/2"
                + ".1.4/img/mob-adIcon_2x.png");
        rightContainer = (RelativeLayout) rootView.findViewById(R.id.banner_ad_right);
        rightBottomContainer = (RelativeLayout) rootView.findViewById(R.id.banner_right_bottom);
        titleView = (TextView) rootView.findViewById(R.id.banner_title);
        appNameView = (TextView) rootView.findViewById(R.id.banner_app_name);
        if (null != adInfo) {
            titleView.setText(adInfo.getTitle());
            appNameView.setText(adInfo.getAppName());
        }

        actionButton = (Button) rootView.findViewById(R.id.banner_ad_act);
        // Hidden by default and shown only for action types 1 and 2, so any other type has no
        // button.
        actionButton.setVisibility(View.GONE);
        if (null != adInfo) {
            if (adInfo.getActionType() == 1) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(r.getString(R.string.see_detail));
            }
            if (adInfo.getActionType() == 2) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(r.getString(R.string.down_immediately));
            }
        }
        if (adInfo == null) {
            leftContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.GONE);
            rootView.findViewById(R.id.no_ad_tips).setVisibility(View.VISIBLE);
        } else {
            leftContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.no_ad_tips).setVisibility(View.GONE);
            if (isGdt) {
                actionButton.setOnClickListener(bannerDownloadListener);
                bannerView.setOnClickListener(bannerDownloadListener);
            } else {
                actionButton.setOnClickListener(bannerClickListener);
                bannerView.setOnClickListener(bannerClickListener);
            }
            // show only acts on an INVISIBLE root, so starting invisible is what lets a banner
            // with an ad be revealed later.
            rootView.setVisibility(View.INVISIBLE);
            if (showCloseButton) {
                // Assigned only here, so it stays null when closing is disabled or there is no ad;
                // resizeToWidth checks for that.
                closeButton = (ImageView) rootView.findViewById(R.id.close_ad_btn);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels the pending automatic hide; this handler itself does not change
                        // the view's visibility.
                        ThreadUtils.removeOnUiThread(mHideRunnable);
                        // Stores the close time as a string of epoch milliseconds under the key
                        // given to the constructor.
                        GameSettingsStore.getInstance().putString(cacheKey, "" + System.currentTimeMillis());
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                        AdActionLogger.log(isGdt ? "gdtbanner" : "banner", "close");
                    }
                });
            }
        }

    }

    public void setCloseListener(BannerAdView.OnCloseListener listener) {
        closeListener = listener;
    }

    public void setClickListener(AdListeners.OnAdClickListener listener) {
        clickListener = listener;
    }

    public void setDownloadListener(AdListeners.OnAdDownloadListener listener) {
        downloadListener = listener;
    }

    public View getView() {
        return rootView;
    }

    /**
     * Only moves a VISIBLE root to INVISIBLE, but always cancels the pending automatic hide,
     * including when run by that hide itself.
     */
    public void hide() {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.INVISIBLE);
        }
        ThreadUtils.removeOnUiThread(mHideRunnable);
    }

    /**
     * Every size follows from the converted content width and the AdLayoutConfig ratios, and each
     * (int) cast truncates. The height is width divided by the aspect ratio. The left column and
     * the vertical sizes scale with the height; the right column, its horizontal margins and the
     * button width scale with the right column's width. All text sizes are in pixels.
     */
    public void resizeToWidth(int width) {
        // width为文档宽度，需要将其转换成px
        mContentWidth = DensityUtils.dp2px(width);
        mContentHeight = (int) (mContentWidth / AdLayoutConfig.BANNER_ASPECT_RATIO);

        // rootView
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                mContentWidth, mContentHeight);
        rootView.setLayoutParams(rootParams);

        // bannerview
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                mContentWidth, mContentHeight);
        bannerView.setLayoutParams(bannerParams);

        // leftContainer
        int leftContainerWidth = (int) (mContentHeight * AdLayoutConfig.LEFT_WIDTH_RATIO);
        LinearLayout.LayoutParams leftContainerParams = new LinearLayout.LayoutParams(
                leftContainerWidth, mContentHeight);
        leftContainer.setLayoutParams(leftContainerParams);

        // AdTextIcon
        int adTextIconWidth = (int) (leftContainerWidth * AdLayoutConfig.AD_ICON_WIDTH_RATIO);
        int adTextIconHeight = (int) (mContentHeight * AdLayoutConfig.AD_ICON_HEIGHT_RATIO);
        RelativeLayout.LayoutParams adTextParams = new RelativeLayout.LayoutParams(
                adTextIconWidth, adTextIconHeight);
        adTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adTextParams.setMarginStart(0);
        adTextIcon.setLayoutParams(adTextParams);

        // rightContainer
        int rightContainerWidth = (int) (mContentWidth - leftContainerWidth);
        LinearLayout.LayoutParams rightContainerParams = new LinearLayout.LayoutParams(
                rightContainerWidth, mContentHeight);
        rightContainer.setLayoutParams(rightContainerParams);

        // titleView
        int titleViewTextSize = (int) (mContentHeight * AdLayoutConfig.TITLE_TEXT_SIZE_RATIO);
        int titleViewLineSpacingExtra = (int) (mContentHeight * AdLayoutConfig.TITLE_LINE_SPACING_RATIO);
        int titleViewTopMargin = (int) (mContentHeight * AdLayoutConfig.TITLE_TOP_MARGIN_RATIO);
        // The same inset is used for the title and the bottom row so their left and right edges
        // line up.
        int titleViewHorizontalMargin = (int) (rightContainerWidth * AdLayoutConfig.HORIZONTAL_MARGIN_RATIO);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleViewParams.topMargin = titleViewTopMargin;
        titleViewParams.leftMargin = titleViewHorizontalMargin;
        titleViewParams.rightMargin = titleViewHorizontalMargin;
        titleView.setLayoutParams(titleViewParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleViewTextSize);
        titleView.setLineSpacing(titleViewLineSpacingExtra, 1.f);

        // rightBottomContainer
        int rightBottomContainerHeight = (int) (mContentHeight * AdLayoutConfig.BOTTOM_HEIGHT_RATIO);
        int rightBottomContainerMarginBottom = (int) (mContentHeight * AdLayoutConfig.BOTTOM_MARGIN_RATIO);
        RelativeLayout.LayoutParams rightBottomContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                rightBottomContainerHeight);
        rightBottomContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightBottomContainerParams.bottomMargin = rightBottomContainerMarginBottom;
        rightBottomContainerParams.leftMargin = titleViewHorizontalMargin;
        rightBottomContainerParams.rightMargin = titleViewHorizontalMargin;
        rightBottomContainer.setLayoutParams(rightBottomContainerParams);

        // actionButton
        int actionButtonWidth = (int) (rightContainerWidth * AdLayoutConfig.BUTTON_WIDTH_RATIO);
        int actionButtonHeight = (int) (mContentHeight * AdLayoutConfig.BUTTON_HEIGHT_RATIO);
        // Derived from the button height; the app name reuses this size below so both texts match.
        int actionButtonTextSize = (int) (actionButtonHeight * AdLayoutConfig.BUTTON_TEXT_SIZE_RATIO);
        RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(
                actionButtonWidth,
                actionButtonHeight);
        actionButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionButtonTextSize);
        actionButton.setLayoutParams(actionButtonParams);

        // AppName
        int appNameViewWidth = (int) (rightContainerWidth * AdLayoutConfig.APP_NAME_WIDTH_RATIO);
        RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(
                appNameViewWidth,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        appNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionButtonTextSize);
        appNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appNameView.setLayoutParams(appNameParams);

        // CloseButton
        if (closeButton != null) {
            // Square, with its side proportional to the banner height.
            int closeButtonSize = (int) (mContentHeight * AdLayoutConfig.CLOSE_BUTTON_SIZE_RATIO);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
                    closeButtonSize,
                    closeButtonSize);
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButton.setLayoutParams(closeButtonParams);
        }
    }

    /**
     * Does nothing unless the root is INVISIBLE, so calling it while already shown neither replays
     * the animation nor reschedules the hide.
     */
    public void show() {
        if (rootView != null && rootView.getVisibility() == View.INVISIBLE) {
            rootView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ng_game_ad_open));
            rootView.setVisibility(View.VISIBLE);
            ThreadUtils.postDelayedOnUiThread(mHideRunnable, GameSettingsStore.getInstance().getBannerHideDelay());

        }
    }

    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Always sends the banner-view action with a null second argument.
                clickListener.handleAdAction(AdActionType.BANNER_VIEW, null);
            }
        }
    };

    private View.OnClickListener bannerDownloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (downloadListener != null) {
                downloadListener.onDownloadClick(v);
            }
        }
    };

    /**
     * Posted by show on the UI thread through ThreadUtils and removed by hide and by the close
     * button.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public interface OnCloseListener {
        void onClose();
    }

}
