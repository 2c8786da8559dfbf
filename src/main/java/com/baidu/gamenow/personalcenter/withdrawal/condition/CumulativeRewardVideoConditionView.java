package com.baidu.gamenow.personalcenter.withdrawal.condition;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.Unit;

import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.dialog.GameToast;
import com.baidu.gamenow.personalcenter.PersonalCenterResources;
import com.baidu.gamenow.personalcenter.json.CashOptionInfo;
import com.baidu.gamenow.personalcenter.withdrawal.WithdrawalGroupContainer;
import com.baidu.gamenow.service.config2.UiHandlerHolder;
import com.baidu.gamenow.service.reward.RewardAdManager;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.gamenow.ui.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Withdrawal condition that is met by watching reward videos on a given number of days.
 */
@Metadata(mv = {1, 1, 15}, d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\n\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0017\u001a\u00020\nH\u0016J\b\u0010\u0018\u001a\u00020\u0014H\u0002J\b\u0010\u0019\u001a\u00020\u001aH\u0016J\b\u0010\u001b\u001a\u00020\u0014H\u0016J\b\u0010\u001c\u001a\u00020\u0014H\u0016J\b\u0010\u001d\u001a\u00020\u0014H\u0016J\b\u0010\u001e\u001a\u00020\u0014H\u0016J\b\u0010\u001f\u001a\u00020\u0014H\u0016J\b\u0010 \u001a\u00020\u0014H\u0016J\b\u0010!\u001a\u00020\u0014H\u0002J\b\u0010\"\u001a\u00020\u0014H\u0002J\u0010\u0010#\u001a\u00020\u00142\u0006\u0010$\u001a\u00020%H\u0002J\b\u0010&\u001a\u00020\u0014H\u0002R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR)\u0010\u000f\u001a\u001d\u0012\u0013\u0012\u00110\n\u00a2\u0006\f\b\u0011\u0012\b\b\u0012\u0012\u0004\b\b(\u0013\u0012\u0004\u0012\u00020\u00140\u0010X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0016X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006'", d2 = {"Lcom/baidu/gamenow/personalcenter/withdrawal/options/CumulativeRewardVideoCondition;", "Lcom/baidu/gamenow/personalcenter/withdrawal/options/AbsWithdrawalCondition;", "option", "Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "container", "Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "(Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;)V", "getContainer", "()Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "isGetFocus", "", "loadingToast", "Lcom/baidu/gamenow/dialog/GameToast;", "getOption", "()Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "reportCallback", "Lkotlin/Function1;", "Lkotlin/ParameterName;", "name", "result", "", "rewardVideoAdListener", "Lcom/anythink/rewardvideo/api/ATRewardVideoListener;", "achieveCondition", "completeVideo", "getLayoutId", "", "onDestroy", "onGetFocus", "onLostFocus", "onViewAdd", "onViewRemove", "onWithdrawalSuccess", "refresh", "release", "rewardADStatistic", "type", "", "showLoadingToast", "business_personal_center_release"})
public final class CumulativeRewardVideoConditionView extends AbsWithdrawalCondition {
    private final CashOptionInfo option4;
    private final WithdrawalGroupContainer container4;
    private boolean isGetFocus;
    private GameToast loadingToast;
    private final Function1<Boolean, Unit> reportCallback;
    private HashMap cachedViews;
    private final ATRewardVideoListener rewardVideoAdListener;

    public CumulativeRewardVideoConditionView(CashOptionInfo option, WithdrawalGroupContainer container) {
        super(option, container);
        this.option4 = option;
        this.container4 = container;
        this.isGetFocus = true;
        this.rewardVideoAdListener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                GameToast toast = CumulativeRewardVideoConditionView.this.loadingToast;
                if (toast != null) {
                    toast.hide();
                }
                CumulativeRewardVideoConditionView.this.sendStatistic("adStart");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                CommonUtils.safelyShowToast(AppRuntime.getAppContext(), "视频播放异常，请稍后重试", 0);
                GameToast toast = CumulativeRewardVideoConditionView.this.loadingToast;
                if (toast != null) {
                    toast.hide();
                }
                CumulativeRewardVideoConditionView.this.release();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                CumulativeRewardVideoConditionView.this.release();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                CommonUtils.safelyShowToast(AppRuntime.getAppContext(), "视频播放异常，请稍后重试", 0);
                GameToast toast = CumulativeRewardVideoConditionView.this.loadingToast;
                if (toast != null) {
                    toast.hide();
                }
                CumulativeRewardVideoConditionView.this.release();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
            }

            @Override
            public void onReward(ATAdInfo info) {
                CumulativeRewardVideoConditionView.this.completeVideo();
                CumulativeRewardVideoConditionView.this.sendStatistic("adEnd");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Only show the ad while this page still has focus
                if (CumulativeRewardVideoConditionView.this.isGetFocus) {
                    RewardAdManager.getInstance().showAd(CumulativeRewardVideoConditionView.this.getContainer().getActivity());
                } else {
                    CumulativeRewardVideoConditionView.this.release();
                }
                GameToast toast = CumulativeRewardVideoConditionView.this.loadingToast;
                if (toast != null) {
                    toast.hide();
                }
            }
        };
        @Metadata(mv = {1, 1, 15}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "result", "", "invoke"})
        final class ReportCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
            ReportCallback() {
                super(1);
            }

            public final void invoke(boolean result) {
                if (result) {
                    UiHandlerHolder.getUiHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            CashOptionInfo option = CumulativeRewardVideoConditionView.this.option4;
                            option.setCurrentClickTimes(option.getCurrentClickTimes() + 1);
                            // A day counts once the daily number of videos has been watched
                            if (CumulativeRewardVideoConditionView.this.option4.getCurrentClickTimes() == CumulativeRewardVideoConditionView.this.option4.getClickTimes()) {
                                CashOptionInfo dayOption = CumulativeRewardVideoConditionView.this.option4;
                                dayOption.setCurrentDays(dayOption.getCurrentDays() + 1);
                                CumulativeRewardVideoConditionView.this.container4.notifyConditionChanged();
                            }
                            CumulativeRewardVideoConditionView.this.refresh();
                        }
                    });
                }
            }

            @Override
            public Unit invoke(Boolean result) {
                invoke(result.booleanValue());
                return Unit.INSTANCE;
            }
        }
        this.reportCallback = new ReportCallback();
    }

    private final void sendStatistic(String str) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", "");
            json.put("actId", "");
            json.put("actType", "");
            json.put("coinTotal", "");
            JSONObject json2 = new JSONObject();
            json2.put("stageId", "13");
            json2.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            json.put("ext", json2);
            UBCStatisticsManager.INSTANCE.gameEvent("1365", str, "", "videoAdPage", json, null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private final void refresh() {
        TextView textView = (TextView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "condition_title");
        Context appContext = AppRuntime.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
        textView.setText(appContext.getResources().getString(PersonalCenterResources.PersonalCenterStrings.withdrawal_condition_reward_video_title, Integer.valueOf(this.option4.getLoginDays()), Integer.valueOf(this.option4.getClickTimes())));
        int progress = this.option4.getCurrentDays() >= this.option4.getLoginDays() ? 100 : (this.option4.getCurrentDays() * 100) / this.option4.getLoginDays();
        ProgressBar progressBar = (ProgressBar) findViewById(PersonalCenterResources.PersonalCenterIds.condition_progress);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "condition_progress");
        progressBar.setProgress(progress);
        TextView textView2 = (TextView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_progress_text);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "condition_progress_text");
        Context appContext2 = AppRuntime.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext2, "AppRuntime.getAppContext()");
        textView2.setText(appContext2.getResources().getString(PersonalCenterResources.PersonalCenterStrings.withdrawal_condition_progress, Integer.valueOf(this.option4.getCurrentDays()), Integer.valueOf(this.option4.getLoginDays())));
        if (this.option4.getCurrentDays() >= this.option4.getLoginDays()) {
            TextView textView3 = (TextView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_status);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "condition_status");
            Context appContext3 = AppRuntime.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext3, "AppRuntime.getAppContext()");
            textView3.setText(appContext3.getResources().getString(PersonalCenterResources.PersonalCenterStrings.withdrawal_condition_reward_video_status));
            return;
        }
        TextView textView4 = (TextView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_status);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "condition_status");
        Context appContext4 = AppRuntime.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext4, "AppRuntime.getAppContext()");
        textView4.setText(appContext4.getResources().getString(PersonalCenterResources.PersonalCenterStrings.withdrawal_condition_reward_video_status_progress, Integer.valueOf(this.option4.getCurrentClickTimes())));
    }

    private final void release() {
        RewardAdManager.getInstance().unRegisterRewardAdListener(this.rewardVideoAdListener);
    }

    // Looks up a view of the condition layout by id and caches it
    @Override
    public View findViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return PersonalCenterResources.PersonalCenterLayouts.withdrawal_condition_type1;
    }

    public final CashOptionInfo getOption() {
        return this.option4;
    }

    public final WithdrawalGroupContainer getContainer() {
        return this.container4;
    }

    @Override
    public void onGetFocus() {
        this.isGetFocus = true;
    }

    @Override
    public void onLostFocus() {
        this.isGetFocus = false;
        GameToast gameToast = this.loadingToast;
        if (gameToast != null) {
            gameToast.hide();
        }
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public boolean achieveCondition() {
        return this.option4.getCurrentDays() >= this.option4.getLoginDays();
    }

    @Override
    public void onViewAdd() {
        ((CircleImageView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_icon)).setImageResource(PersonalCenterResources.PersonalCenterDrawables.withdrawal_condition_reward_video);
        ImageView imageView = (ImageView) findViewById(PersonalCenterResources.PersonalCenterIds.iv_arrow);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_arrow");
        imageView.setVisibility(0);
        ((ImageView) findViewById(PersonalCenterResources.PersonalCenterIds.iv_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((TextView) CumulativeRewardVideoConditionView.this.findViewById(PersonalCenterResources.PersonalCenterIds.condition_status)).performClick();
            }
        });
        ((TextView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_status)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CumulativeRewardVideoConditionView.this.sendStatistic("click");
                RewardAdManager.getInstance().registerRewardAdListener(CumulativeRewardVideoConditionView.this.rewardVideoAdListener);
                if (RewardAdManager.getInstance().isReady()) {
                    RewardAdManager.getInstance().showAd(CumulativeRewardVideoConditionView.this.getContainer().getActivity());
                } else if (RewardAdManager.getInstance().loadAd()) {
                    CumulativeRewardVideoConditionView.this.showLoadingDialog();
                } else {
                    RewardAdManager.getInstance().unRegisterRewardAdListener(CumulativeRewardVideoConditionView.this.rewardVideoAdListener);
                    CommonUtils.safelyShowToast(AppRuntime.getAppContext(), AppRuntime.getAppContext().getString(PersonalCenterResources.PersonalCenterStrings.loading_fail));
                }
            }
        });
        refresh();
        this.isGetFocus = true;
        sendStatistic("show");
    }

    @Override
    public void onViewRemove() {
        this.isGetFocus = false;
        GameToast gameToast = this.loadingToast;
        if (gameToast != null) {
            gameToast.hide();
        }
        release();
    }

    @Override
    public void onWithdrawalSuccess() {
        this.option4.setCurrentDays(0);
        this.option4.setCurrentClickTimes(0);
    }

    // Reports the watched video; the result arrives in reportCallback
    private final void completeVideo() {
        ReportVideoKt.reportVideo(new WeakReference<>(this.reportCallback));
    }

    private final void showLoadingDialog() {
        if (this.loadingToast == null) {
            GameToast.Companion builder = GameToast.Companion;
            Activity activity = this.container4.getActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "container.activity");
            this.loadingToast = builder.create((Context) activity, PersonalCenterResources.PersonalCenterStrings.loading, -1, PersonalCenterResources.PersonalCenterLayouts.game_loading_toast_layout);
        }
        GameToast toast = this.loadingToast;
        if (toast != null && !toast.isShowing()) {
            toast.show();
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
