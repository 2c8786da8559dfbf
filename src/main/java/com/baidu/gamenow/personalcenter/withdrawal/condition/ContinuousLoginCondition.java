package com.baidu.gamenow.personalcenter.withdrawal.condition;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.card.SignAssets;
import com.baidu.gamenow.personalcenter.json.CashOptionInfo;
import com.baidu.gamenow.personalcenter.json.SignDayInfo;
import com.baidu.gamenow.personalcenter.json.SignInfo;
import com.baidu.gamenow.personalcenter.withdrawal.WithdrawalGroupContainer;

import java.util.ArrayList;
import java.util.HashMap;

@Metadata(mv = {1, 1, 15}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\r\u001a\u00020\nH\u0016J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u0011H\u0016J\b\u0010\u0012\u001a\u00020\u0011H\u0016J\b\u0010\u0013\u001a\u00020\u0011H\u0016R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\u0014", d2 = {"Lcom/baidu/gamenow/personalcenter/withdrawal/options/ContinuousLoginCondition;", "Lcom/baidu/gamenow/personalcenter/withdrawal/options/AbsWithdrawalCondition;", "option", "Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "container", "Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "(Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;)V", "getContainer", "()Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "isFirstAdd", "", "getOption", "()Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "achieveCondition", "getLayoutId", "", "onDestroy", "", "onViewAdd", "onViewRemove", "business_personal_center_release"})
public final class ContinuousLoginCondition extends AbsWithdrawalCondition {
    private HashMap viewCache;
    private boolean isFirstAdd = true;
    private final WithdrawalGroupContainer container;
    private final CashOptionInfo option;

    @Override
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

    @Override
    public boolean achieveCondition() {
        return this.option.getCurrentDays() >= this.option.getLoginDays();
    }

    @Override
    public void onViewRemove() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.withdrawal_option_continuous_login;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onViewAdd() {
        if (this.isFirstAdd) {
            this.isFirstAdd = false;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.sign_listview);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this.container.getContext(), 0, false));
            }
            BaseListAdapter adapter = new BaseListAdapter(this.container.getContext(), this.container.getActivity());
            RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.sign_listview);
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(adapter);
            }
            // One day item per day, with a connecting line item between consecutive days.
            ArrayList<CommonItemInfo> arrayList = new ArrayList<>();
            int totalDays = this.option.getLoginDays();
            int i = 0;
            while (i < totalDays) {
                CommonItemInfo commonItemInfo = new CommonItemInfo(SignAssets.INSTANCE.getDayIcon());
                CommonItemInfo commonItemInfo2 = new CommonItemInfo(SignAssets.INSTANCE.getLineIcon());
                SignDayInfo signDayInfo = new SignDayInfo();
                if (i + 1 <= this.option.getCurrentDays()) {
                    signDayInfo.setType(0);
                    signDayInfo.setToday(i + 1 == this.option.getCurrentDays());
                } else {
                    signDayInfo.setType(1);
                    signDayInfo.setToday(false);
                }
                String string = this.container.getContext().getString(R.string.withdrawal_sign_num, new Object[]{Integer.valueOf(i + 1)});
                Intrinsics.checkExpressionValueIsNotNull(string, "container.context.getStr…awal_sign_num, index + 1)");
                signDayInfo.setDayText(string);
                if (i + 1 == this.option.getLoginDays()) {
                    signDayInfo.setLast(true);
                } else {
                    signDayInfo.setLast(false);
                    SignInfo signInfo = new SignInfo();
                    if (i + 2 <= this.option.getCurrentDays()) {
                        signInfo.setType(0);
                    } else {
                        signInfo.setType(1);
                    }
                    signInfo.setDayCount(this.option.getLoginDays());
                    commonItemInfo2.setItemData(signInfo);
                }
                commonItemInfo.setItemData(signDayInfo);
                arrayList.add(commonItemInfo);
                if (i + 1 != this.option.getLoginDays()) {
                    arrayList.add(commonItemInfo2);
                }
                i++;
            }
            adapter.appendAll(arrayList);
        }
        if (this.option.getCurrentDays() > 8 && this.option.getLoginDays() > 8) {
            RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.sign_listview);
            if (recyclerView3 != null) {
                recyclerView3.scrollToPosition((this.option.getCurrentDays() - 1) * 2);
            }
        }
    }

    public ContinuousLoginCondition(CashOptionInfo cashOptionInfo, WithdrawalGroupContainer withdrawalGroupContainer) {
        super(cashOptionInfo, withdrawalGroupContainer);
        Intrinsics.checkParameterIsNotNull(cashOptionInfo, "option");
        Intrinsics.checkParameterIsNotNull(withdrawalGroupContainer, "container");
        this.option = cashOptionInfo;
        this.container = withdrawalGroupContainer;
    }
}
