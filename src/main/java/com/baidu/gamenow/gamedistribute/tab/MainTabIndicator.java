/*
 * Builds the view for one bottom tab: a RelativeLayout one equal share of the screen wide, holding
 * a Lottie icon view, an optional label under it and a red dot at the icon's top end. The icon is
 * either a Lottie animation or an image loaded through ImageLoader, chosen by the tab info's
 * lottie flag. A failed image load sets that flag, so later selection changes take the Lottie
 * path. createView must run before selection or red-dot changes show on screen, because until then
 * the label and dot views do not exist. isSelected and showRedDot are stored and applied when
 * those views are built.
 */
package com.baidu.gamenow.gamedistribute.tab;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.down.manage.Download;
import com.baidu.down.manage.DownloadManager;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.util.FileUtilsKt;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback;

import java.io.File;

import org.json.JSONObject;

public final class MainTabIndicator {
    private Context context;
    private ImageView redDotImageView;
    private TextView tabName;
    /**
     * Shared with the requestor's list, so the lottie flag set after a failed image load is seen
     * by every holder of this TabPageInfo.
     */
    private TabPageInfo mTabPageInfo;
    /**
     * Created in the constructor rather than in createView, so getTabIcon never returns null.
     */
    private LottieAnimationView tabIcon;
    private boolean isSelected;
    private boolean showRedDot;

    public MainTabIndicator(Context context, TabPageInfo pageInfo) {
        this.mTabPageInfo = pageInfo;
        this.context = context;
        this.isSelected = pageInfo.isSelected();
        tabIcon = new LottieAnimationView(context);
    }

    private void initTabName(RelativeLayout rootView) {
        boolean isEmpty;
        CharSequence charSequence = mTabPageInfo.getTabName();
        // The flag is true when the tab name has at least one character; for an empty name no
        // label view is made and tabName stays null.
        isEmpty = charSequence.length() > 0;
        if (isEmpty) {
            tabName = new TextView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the label below the icon, so the icon id must be assigned before this runs,
            // as createView does.
            lp.addRule(RelativeLayout.BELOW, tabIcon.getId());
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.DP_3);
            if (tabName != null) {
                tabName.setText(mTabPageInfo.getTabName());
            }
            if (tabName != null) {
                tabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            }
            rootView.addView(tabName, lp);
            // Runs after tabName is assigned, because setTabTextColor silently skips a null label.
            setTabTextColor();
        }
    }

    private void initRedDot(RelativeLayout rootView) {
        if (redDotImageView == null) {
            redDotImageView = new ImageView(context);
        }
        if (redDotImageView != null) {
            redDotImageView.setImageResource(R.drawable.red_dot_bg);
        }

        int redDotWidth = context.getResources().getDimensionPixelOffset(R.dimen.DP_9);
        RelativeLayout.LayoutParams redDotLayoutParams = new RelativeLayout
                .LayoutParams(redDotWidth, redDotWidth);
        // Puts the dot to the end of the icon and pulls it back with a margin so it overlaps the
        // icon's top corner.
        redDotLayoutParams.addRule(RelativeLayout.END_OF, tabIcon.getId());
        redDotLayoutParams.addRule(RelativeLayout.ALIGN_TOP, tabIcon.getId());
        redDotLayoutParams.leftMargin = context.getResources().
                getDimensionPixelOffset(R.dimen.DPM_5);
        if (redDotImageView != null) {
            redDotImageView.setLayoutParams(redDotLayoutParams);
        }
        rootView.addView(redDotImageView);
        // Applies a setShowRedDot value given before createView, when the dot view did not exist
        // yet.
        if (showRedDot) {
            if (redDotImageView != null) {
                redDotImageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (redDotImageView != null) {
                redDotImageView.setVisibility(View.GONE);
            }
        }
    }

    private void showTabIconImage() {
        // Loads the selected or normal icon URL; on failure it switches to the bundled animation,
        // at its last frame if selected and its first frame if not.
        if (isSelected) {
            ImageLoader.getInstance().display(mTabPageInfo.getSelectIcon(), tabIcon, new ImageLoadCallback(mTabPageInfo.getSelectIcon()) {
                @Override
                public void onLoadFailed() {
                    // fall back to the Lottie animation
                    mTabPageInfo.setLottie(true);
                    tabIcon.setAnimation(mTabPageInfo.getTabSelectColorId());
                    tabIcon.setProgress(1.0f);
                }
            });
        } else {
            ImageLoader.getInstance().display(mTabPageInfo.getNormalIcon(), tabIcon, new ImageLoadCallback(mTabPageInfo.getNormalIcon()) {
                @Override
                public void onLoadFailed() {
                    // fall back to the Lottie animation
                    mTabPageInfo.setLottie(true);
                    tabIcon.setAnimation(mTabPageInfo.getTabSelectColorId());
                    tabIcon.setProgress(0.0f);
                }
            });
        }
    }

    private void setTabTextColor() {
        boolean isEmpty;
        CharSequence charSequence = mTabPageInfo.getTabName();
        isEmpty = charSequence.length() > 0;
        if (isEmpty) {
            if (tabName != null) {
                tabName.setTextColor(isSelected ? mTabPageInfo.getTabSelectedColor() : mTabPageInfo.getTabColor());
            }
        }
    }

    /**
     * Safe to call before createView: the value is kept and applied when the dot is built.
     */
    public final void setShowRedDot(boolean value) {
        showRedDot = value;
        if (redDotImageView != null) {
            redDotImageView.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    public final void setTabSelected(boolean selected) {
        // Repeated calls with the current state do nothing, so a selected Lottie tab is not
        // restarted.
        if (selected != isSelected) {
            isSelected = selected;
            if (mTabPageInfo.isLottie()) {
                if (isSelected) {
                    // Selection plays the animation forward; deselection stops it and jumps back
                    // to frame 0, so the icon looks unselected at once.
                    tabIcon.playAnimation();
                } else {
                    tabIcon.pauseAnimation();
                    tabIcon.setProgress(0.0f);
                }
            } else {
                showTabIconImage();
            }

            setTabTextColor();
        }
    }

    /**
     * tabSize must be positive or the width division throws; for example a portrait width of 1080
     * with 4 tabs gives each tab 270 pixels.
     */
    public final View createView(int tabSize) {
        RelativeLayout container = new RelativeLayout(context);
        int screenWidth = 0;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = CommonUtils.getScreenRealHeight(context);
        } else {
            screenWidth = CommonUtils.getScreenRealWidth(context);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(screenWidth / tabSize,
                context.getResources().getDimensionPixelOffset(R.dimen.main_tab_height));
        container.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams tabIconParams = new RelativeLayout
                .LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.main_tab_icon_height),
                context.getResources().getDimensionPixelOffset(R.dimen.main_tab_icon_height));
        tabIconParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.DP_3);
        CharSequence charSequence = mTabPageInfo.getTabName();
        // With no name the icon is centred in the whole tab; with a name it is centred
        // horizontally at the top, leaving room for the label below.
        tabIconParams.addRule(charSequence.length() > 0 ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.CENTER_IN_PARENT);
        // Needs an id before initTabName and initRedDot, whose layout rules point at the icon by
        // id.
        tabIcon.setId(View.generateViewId());
        container.addView(tabIcon, (ViewGroup.LayoutParams) tabIconParams);
        initTabName(container);
        initRedDot(container);
        if (mTabPageInfo.isLottie()) {
            try {
                //读取本地json文件
                if (mTabPageInfo.getLottieDownloadId() > 0) {
                    Download download = DownloadManager.getInstance(context).getDownloadInfo(mTabPageInfo.getLottieDownloadId());
                    if (download != null && download.getState() == Download.DownloadState.FINISH) {
                        File downloadFile = new File(download.getRealDownloadDir(), download.getFileName());
                        if (downloadFile.exists()) {
                            String lotJson = FileUtilsKt.readFileTextFromFile(downloadFile);
                            try {
                                // only hand valid JSON to Lottie
                                new JSONObject(lotJson);
                                tabIcon.setAnimationFromJson(lotJson, mTabPageInfo.getTabKey());
                            } catch(Exception e) {
                                tabIcon.setAnimation(mTabPageInfo.getTabSelectColorId());
                            }
                        } else {
                            tabIcon.setAnimation(mTabPageInfo.getTabSelectColorId());
                        }
                    } else {
                        tabIcon.setAnimation(mTabPageInfo.getTabSelectColorId());
                    }
                } else {
                    tabIcon.setAnimation(mTabPageInfo.getTabSelectColorId());
                }

                // Progress 1 shows the final frame, the selected look; 0 shows the first frame.
                if (isSelected) {
                    tabIcon.setProgress(1.0f);
                } else {
                    tabIcon.setProgress(0.0f);
                }
            } catch (Throwable e) {
                Log.w("MainTabIndicator", "tab animation load failed", e);
                try {
                    tabIcon.setAnimation(mTabPageInfo.getTabSelectColorId());
                    tabIcon.setProgress(isSelected ? 1.0f : 0.0f);
                } catch (Throwable t) {
                    Log.w("MainTabIndicator", "bundled tab animation failed", t);
                }
            }

        } else {
            showTabIconImage();
        }
        return container;
    }

    public final TabPageInfo getTabConfig() {
        return mTabPageInfo;
    }

    public final LottieAnimationView getTabIcon() {
        return tabIcon;
    }
}
