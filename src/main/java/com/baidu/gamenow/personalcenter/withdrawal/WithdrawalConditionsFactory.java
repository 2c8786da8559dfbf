package com.baidu.gamenow.personalcenter.withdrawal;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.gamenow.personalcenter.json.CashOptionInfo;
import com.baidu.gamenow.personalcenter.withdrawal.condition.AbsWithdrawalCondition;
import com.baidu.gamenow.personalcenter.withdrawal.condition.ContinuousLoginCondition;
import com.baidu.gamenow.personalcenter.withdrawal.condition.CumulativeLoginConditionView;
import com.baidu.gamenow.personalcenter.withdrawal.condition.CumulativeRewardVideoConditionView;
import com.baidu.gamenow.personalcenter.withdrawal.condition.GameRaceScoreCondition;

import java.util.HashMap;
import java.util.Map;

@Metadata(mv = {1, 1, 15}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\b\u00c0\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\b\u001a\u0004\u0018\u00010\u00062\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fJ\u0006\u0010\r\u001a\u00020\u000eJ\u000e\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0010\u001a\u00020\u0005R*\u0010\u0003\u001a\u001e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00060\u0004j\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u0006`\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalConditionsFactory;", "", "()V", "conditionsCache", "Ljava/util/HashMap;", "", "Lcom/baidu/gamenow/personalcenter/withdrawal/options/AbsWithdrawalCondition;", "Lkotlin/collections/HashMap;", "getWithdrawalCondition", "option", "Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "container", "Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "onDestroy", "", "removeCondition", "conditionId", "business_personal_center_release"})
public final class WithdrawalConditionsFactory {
    private static final HashMap<Integer, AbsWithdrawalCondition> conditionsCache = new HashMap<>();
    public static final WithdrawalConditionsFactory INSTANCE = new WithdrawalConditionsFactory();

    public final void onDestroy() {
        for (Map.Entry<Integer, AbsWithdrawalCondition> entry : conditionsCache.entrySet()) {
            AbsWithdrawalCondition absWithdrawalCondition = (AbsWithdrawalCondition) entry.getValue();
            absWithdrawalCondition.onDestroy();
        }
        conditionsCache.clear();
    }

    public final AbsWithdrawalCondition getWithdrawalCondition(CashOptionInfo cashOptionInfo, WithdrawalGroupContainer withdrawalGroupContainer) {
        Intrinsics.checkParameterIsNotNull(cashOptionInfo, "option");
        Intrinsics.checkParameterIsNotNull(withdrawalGroupContainer, "container");
        AbsWithdrawalCondition absWithdrawalCondition = null;
        if (conditionsCache.containsKey(Integer.valueOf(cashOptionInfo.getId()))) {
            return conditionsCache.get(Integer.valueOf(cashOptionInfo.getId()));
        }
        switch (cashOptionInfo.getConditionType()) {
            case 2:
                absWithdrawalCondition = new ContinuousLoginCondition(cashOptionInfo, withdrawalGroupContainer);
                break;
            case 3:
                absWithdrawalCondition = new CumulativeLoginConditionView(cashOptionInfo, withdrawalGroupContainer);
                break;
            case 4:
                absWithdrawalCondition = new GameRaceScoreCondition(cashOptionInfo, withdrawalGroupContainer);
                break;
            case 5:
                absWithdrawalCondition = new CumulativeRewardVideoConditionView(cashOptionInfo, withdrawalGroupContainer);
                break;
        }
        if (absWithdrawalCondition == null) {
            return absWithdrawalCondition;
        }
        conditionsCache.put(Integer.valueOf(cashOptionInfo.getId()), absWithdrawalCondition);
        return absWithdrawalCondition;
    }

    private WithdrawalConditionsFactory() {
    }

    public final void removeCondition(int conditionId) {
        AbsWithdrawalCondition condition = conditionsCache.remove(Integer.valueOf(conditionId));
        if (condition != null) {
            condition.onDestroy();
        }
    }
}
