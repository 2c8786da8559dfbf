package com.baidu.gamenow.personalcenter.withdrawal.condition;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.gamenow.personalcenter.PersonalCenterResources;
import com.baidu.gamenow.personalcenter.json.CashOptionInfo;
import com.baidu.gamenow.personalcenter.withdrawal.WithdrawalGroupContainer;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.gamenow.ui.view.CircleImageView;

import java.util.HashMap;

/**
 * Withdrawal condition that is met after logging in on a given number of days.
 */
@Metadata(mv = {1, 1, 15}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u000b\u001a\u00020\fH\u0016J\b\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u0010H\u0016J\b\u0010\u0012\u001a\u00020\u0010H\u0016J\b\u0010\u0013\u001a\u00020\u0010H\u0016R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0014", d2 = {"Lcom/baidu/gamenow/personalcenter/withdrawal/options/CumulativeLoginCondition;", "Lcom/baidu/gamenow/personalcenter/withdrawal/options/AbsWithdrawalCondition;", "option", "Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "container", "Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "(Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;)V", "getContainer", "()Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "getOption", "()Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "achieveCondition", "", "getLayoutId", "", "onDestroy", "", "onViewAdd", "onViewRemove", "onWithdrawalSuccess", "business_personal_center_release"})
public final class CumulativeLoginConditionView extends AbsWithdrawalCondition {
    private final CashOptionInfo option3;
    private final WithdrawalGroupContainer container3;
    private HashMap cachedViews;

    public CumulativeLoginConditionView(CashOptionInfo option, WithdrawalGroupContainer container) {
        super(option, container);
        Intrinsics.checkParameterIsNotNull(option, "option");
        Intrinsics.checkParameterIsNotNull(container, "container");
        this.option3 = option;
        this.container3 = container;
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

    @Override
    public void onViewRemove() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean achieveCondition() {
        return this.option3.getCurrentDays() >= this.option3.getLoginDays();
    }

    @Override
    public void onViewAdd() {
        ((CircleImageView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_icon)).setImageResource(PersonalCenterResources.PersonalCenterDrawables.withdrawal_condition_login);
        TextView textView = (TextView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "condition_title");
        Context appContext = AppRuntime.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
        textView.setText(appContext.getResources().getString(PersonalCenterResources.PersonalCenterStrings.withdrawal_condition_cumulative_login_title, Integer.valueOf(this.option3.getCurrentDays()), Integer.valueOf(this.option3.getLoginDays())));
        int progress = this.option3.getCurrentDays() >= this.option3.getLoginDays() ? 100 : (this.option3.getCurrentDays() * 100) / this.option3.getLoginDays();
        ProgressBar progressBar = (ProgressBar) findViewById(PersonalCenterResources.PersonalCenterIds.condition_progress);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "condition_progress");
        progressBar.setProgress(progress);
        TextView textView2 = (TextView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_progress_text);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "condition_progress_text");
        Context appContext2 = AppRuntime.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext2, "AppRuntime.getAppContext()");
        textView2.setText(appContext2.getResources().getString(PersonalCenterResources.PersonalCenterStrings.withdrawal_condition_progress, Integer.valueOf(this.option3.getCurrentDays()), Integer.valueOf(this.option3.getLoginDays())));
        int i = this.option3.getCurrentDays() >= this.option3.getLoginDays() ? PersonalCenterResources.PersonalCenterStrings.withdrawal_condition_cumulative_login_status_done : PersonalCenterResources.PersonalCenterStrings.withdrawal_condition_cumulative_login_status_normal;
        TextView textView3 = (TextView) findViewById(PersonalCenterResources.PersonalCenterIds.condition_status);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "condition_status");
        Context appContext3 = AppRuntime.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext3, "AppRuntime.getAppContext()");
        textView3.setText(appContext3.getResources().getString(i));
    }

    @Override
    public void onWithdrawalSuccess() {
        this.option3.setCurrentDays(0);
    }
}
