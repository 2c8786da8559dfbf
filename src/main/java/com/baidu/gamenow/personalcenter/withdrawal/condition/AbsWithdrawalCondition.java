package com.baidu.gamenow.personalcenter.withdrawal.condition;

import android.view.LayoutInflater;
import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

import com.baidu.gamenow.personalcenter.json.CashOptionInfo;
import com.baidu.gamenow.personalcenter.withdrawal.WithdrawalGroupContainer;

import java.util.HashMap;

@Metadata(mv = {1, 1, 15}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0006\b&\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0012\u001a\u00020\u0013H&J\b\u0010\u0014\u001a\u00020\u0015H&J\b\u0010\u0016\u001a\u00020\u0017H\u0016J\b\u0010\u0018\u001a\u00020\u0017H\u0016J\b\u0010\u0019\u001a\u00020\u0017H\u0016J\b\u0010\u001a\u001a\u00020\u0017H&J\b\u0010\u001b\u001a\u00020\u0017H&J\b\u0010\u001c\u001a\u00020\u0017H\u0016R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR$\u0010\u000b\u001a\u0004\u0018\u00010\n2\b\u0010\t\u001a\u0004\u0018\u00010\n8F@BX\u0086\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0016\u0010\u000e\u001a\u0004\u0018\u00010\n8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000f\u0010\rR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011\u00a8\u0006\u001d", d2 = {"Lcom/baidu/gamenow/personalcenter/withdrawal/options/AbsWithdrawalCondition;", "Lkotlinx/android/extensions/LayoutContainer;", "p", "Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "c", "Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "(Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;)V", "getC", "()Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "<set-?>", "Landroid/view/View;", "conditionView", "getConditionView", "()Landroid/view/View;", "containerView", "getContainerView", "getP", "()Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "achieveCondition", "", "getLayoutId", "", "onDestroy", "", "onGetFocus", "onLostFocus", "onViewAdd", "onViewRemove", "onWithdrawalSuccess", "business_personal_center_release"})
public abstract class AbsWithdrawalCondition implements LayoutContainer {
    private HashMap viewCache;
    private View conditionView;
    private final WithdrawalGroupContainer c;
    private final CashOptionInfo p;

    // Looks up a view inside the condition layout and caches it by id.
    public View findViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public abstract void onViewAdd();

    public abstract void onViewRemove();

    public abstract boolean achieveCondition();

    public void onGetFocus() {
    }

    public void onWithdrawalSuccess() {
    }

    public void onDestroy() {
    }

    public void onLostFocus() {
    }

    public abstract int getLayoutId();

    @Override
    public View getContainerView() {
        return getConditionView();
    }

    public AbsWithdrawalCondition(CashOptionInfo cashOptionInfo, WithdrawalGroupContainer withdrawalGroupContainer) {
        Intrinsics.checkParameterIsNotNull(cashOptionInfo, "p");
        Intrinsics.checkParameterIsNotNull(withdrawalGroupContainer, "c");
        this.p = cashOptionInfo;
        this.c = withdrawalGroupContainer;
    }

    public final View getConditionView() {
        if (this.conditionView == null) {
            this.conditionView = LayoutInflater.from(this.c.getContext()).inflate(getLayoutId(), null);
        }
        return this.conditionView;
    }
}
