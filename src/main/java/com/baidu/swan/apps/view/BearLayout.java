/*
 * Shows an account card (name, logo, optional VIP badge and a follow button) and moves the button
 * through a not-followed, loading and followed cycle. bind must be called first: it inflates the
 * layout into this view, looks up the child views and builds the FollowCallback that getCallback
 * returns. Tapping the button while not followed starts the spinner and calls the listener's
 * onFollow. The caller reports the result through that callback, which stops the spinner and, on
 * success, switches the button's text, colour and background. Taps on the card, or on the button
 * once followed, open the account's homeUrl.
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.scheme.PermissionConfig;
import com.baidu.swan.apps.AppConfig;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.model.SwanAppBearInfo;
import com.baidu.swan.apps.res.ui.BdBaseImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 熊爪（关注账号）view
 */
public class BearLayout extends LinearLayout {
    /**
     * Gates the stack trace in openUrl and the log line in onError.
     */
    private static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Set in bind; setVipLogo and the follow callback read resources through it, so they depend on
     * bind having run.
     */
    private Context mContext;
    private TextView accountName;
    private SimpleDraweeView accountLogo;
    private BdBaseImageView vipLogo;
    private TextView followButton;
    private FrameLayout followBackground;
    private BdBaseImageView loadingProgress;

    /**
     * Changed only by FollowCallback.onFollowChanged; the button's click handler reads it to
     * choose between starting a follow and opening the link.
     */
    private boolean followed = false;
    private FollowCallback callback;

    public BearLayout(Context context) {
        super(context);
    }

    public BearLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * 关注按钮上显示正在加载的rotate动画
     */
    private void showLoading() {
        // The views stay null until bind runs, so a call before then does nothing.
        if (loadingProgress == null || followButton == null) {
            return;
        }
        // INVISIBLE keeps the button's space in the layout while the spinner is shown in its
        // place.
        followButton.setVisibility(INVISIBLE);
        loadingProgress.setVisibility(VISIBLE);

        // Turns the spinner one full turn around its own centre every 1000 ms, repeating until
        // onFollowChanged or onError clears the animation; the linear interpolator keeps the speed
        // even.
        RotateAnimation rotate = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());

        loadingProgress.startAnimation(rotate);
    }

    /**
     * 根据vip logo的level显示出相应的图片
     */
    private void setVipLogo(String level) {
        if (vipLogo == null) {
            return;
        }
        // A null or empty level hides the badge.
        if (TextUtils.isEmpty(level)) {
            vipLogo.setVisibility(GONE);
            return;
        }
        // Levels not listed fall through to the golden badge, so "5" shows the same image as "1".
        int res = R.drawable.aiapps_follow_vip_golden;
        switch (level) {
            case "1":
                res = R.drawable.aiapps_follow_vip_golden;
                break;
            case "2":
                res = R.drawable.aiapps_follow_vip_blue;
                break;
            case "3":
                res = R.drawable.aiapps_follow_vip_yellow;
                break;
            case "10":
                res = R.drawable.aiapps_follow_vip_authentication;
                break;
            default:
                break;
        }
        vipLogo.setVisibility(VISIBLE);
        vipLogo.setImageDrawable(mContext.getResources().getDrawable(res));
    }

    /**
     * 用easybrowse打开链接
     */
    private void openUrl(String uri) {
        // If encoding throws, encodedUrl stays null and the raw uri is embedded instead.
        String encodedUrl = null;
        try {
            encodedUrl = URLEncoder.encode(uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        // Encoding keeps the target's own query characters from being read as parameters of the
        // outer URI; for example "a?b=1" becomes "a%3Fb%3D1".
        uri = "baiduboxapp://v1/easybrowse/open?url=" + (!TextUtils.isEmpty(encodedUrl) ? encodedUrl : uri)
                + "&newbrowser=1&forbidautorotate=1";
        PermissionConfig.invokeScheme(getContext(), uri);
    }

    /**
     * init layout and bind data
     */
    public void bind(@NonNull final Context context, @NonNull final SwanAppBearInfo bearInfo,
                     final BearFollowListener followListener) {
        mContext = context;
        // With this view passed as root, the layout's children are attached here and inflate
        // returns this view, so followLayout below is this BearLayout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.aiapps_bear_layout, this);

        LinearLayout followLayout = (LinearLayout) view;
        followLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(bearInfo.homeUrl);
            }
        });

        // init account name
        accountName = (TextView) followLayout.findViewById(R.id.bear_account_name);
        accountName.setText(bearInfo.accountName);

        // init account logo
        accountLogo = (SimpleDraweeView) followLayout.findViewById(R.id.bear_account_logo);
        accountLogo.setImageURI(bearInfo.logoUrl);

        // init vip logo
        vipLogo = (BdBaseImageView) followLayout.findViewById(R.id.bear_account_vip_logo);
        // This runs after vipLogo is assigned, because setVipLogo returns early while vipLogo is
        // null.
        setVipLogo(bearInfo.vipLevel);

        // init follow button background
        followBackground = (FrameLayout) followLayout.findViewById(R.id.bear_account_follow_background);

        // init follow button
        followButton = (TextView) followLayout.findViewById(R.id.bear_account_follow_btn);
        // followed starts as false, so the first tap always starts a follow request; while the
        // spinner shows, the button is invisible and gets no taps.
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未关注时点击发起关注，已关注时点击打开链接
                if (!followed) {
                    showLoading();
                    // Only a result reported through getCallback() hides the spinner again.
                    followListener.onFollow();
                } else {
                    openUrl(bearInfo.homeUrl);
                }
            }
        });

        loadingProgress = (BdBaseImageView) followLayout.findViewById(R.id.bear_account_loading_progress);
        loadingProgress.setVisibility(GONE);

        callback = new FollowCallback() {
            @Override
            public void onFollowChanged(boolean isFollowed) {
                // Stored first, so the next tap goes to openUrl when isFollowed is true.
                followed = isFollowed;
                if (loadingProgress != null && followButton != null) {
                    loadingProgress.clearAnimation();
                    loadingProgress.setVisibility(INVISIBLE);
                    followButton.setVisibility(VISIBLE);

                    // If true, the button gets the navigate text, black text and the enter
                    // background; if false, it gets the follow text, white text and the follow
                    // background.
                    followButton.setText(isFollowed ? mContext.getText(R.string.aiapps_bear_btn_navigate) : mContext.getText(R.string.aiapps_bear_btn_follow));
                    followButton.setTextColor(isFollowed ? context.getResources().getColor(R.color.aiapps_black_text) :
                            context.getResources().getColor(R.color.aiapps_white_text));

                    followBackground.setBackgroundResource(isFollowed ? R.drawable.aiapps_bear_paw_enter_btn : R.drawable.aiapps_bear_paw_follow_btn);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(DEBUG) {
                    Log.d("BearLayout", errorMsg);
                }
                // An error only brings the button back; followed and the button text stay as they
                // were, so the user can tap again.
                if (loadingProgress != null && followButton != null) {
                    loadingProgress.clearAnimation();
                    loadingProgress.setVisibility(INVISIBLE);
                    followButton.setVisibility(VISIBLE);
                }
            }
        };
    }

    /**
     * Returns null until bind has run.
     */
    public FollowCallback getCallback() {
        return callback;
    }

    /**
     * Implemented inside bind; the code that handles onFollow reports its outcome on this.
     */
    interface FollowCallback {
        void onFollowChanged(boolean isFollowed);

        void onError(String errorMsg);
    }
}
