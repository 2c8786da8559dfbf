package com.baidu.gamenow.gamedistribute.guidewindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.appsearch.lib.appsetting.AppSettings;
import com.baidu.gamenow.util.SafeUtilsKt;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.rewardadvertisement.RewardDialogInfo;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.searchbox.common.runtime.AppRuntime;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Metadata(mv = {1, 1, 15}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J+\u0010\u0005\u001a\u00020\u00062!\u0010\u0007\u001a\u001d\u0012\u0013\u0012\u00110\t\u00a2\u0006\f\b\n\u0012\b\b\u000b\u0012\u0004\b\b(\f\u0012\u0004\u0012\u00020\u00060\bH\u0016J\b\u0010\r\u001a\u00020\u000eH\u0016J\u0010\u0010\f\u001a\u00020\u00062\u0006\u0010\u000f\u001a\u00020\u0010H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/baidu/gamenow/gamedistribute/guidewindow/NewUserCashDialog;", "Lcom/baidu/gamenow/gamedistribute/guidewindow/IRecommendDialog;", "()V", "cash", "", "check", "", "callBack", "Lkotlin/Function1;", "", "Lkotlin/ParameterName;", "name", "show", "getType", "", "activity", "Landroid/app/Activity;", "business_game_distribute_release"})
public final class NewUserCashDialog implements IRecommendDialog {
    public static final NewUserCashDialog instance = new NewUserCashDialog();
    private static String cash = "";

    private NewUserCashDialog() {
    }

    @Override
    public void check(Function1<? super Boolean, Unit> callBack) {
        boolean canShow;
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        String cashCount = AppPreferences.getConfigSp().getString("KEY_NEW_USER_CASH_COUNT", "");
        Intrinsics.checkExpressionValueIsNotNull(cashCount, "getConfigSp().getString(…_NEW_USER_CASH_COUNT, \"\")");
        cash = cashCount;
        AppSettings defaultInstance = AppSettings.getDefaultInstance(AppRuntime.getAppContext());
        if (defaultInstance.getStorage().getBoolean("CHECK_GET_CASH_AWARD_KEY", false)) {
            canShow = false;
        } else {
            CharSequence charSequence = cash;
            canShow = false;
            if (!(charSequence == null || charSequence.length() == 0)) {
                canShow = true;
            }
        }
        callBack.invoke(Boolean.valueOf(canShow));
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void show(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        if (!Intrinsics.areEqual(cash, "")) {
            RewardDialogInfo rewardDialogInfo = new RewardDialogInfo();
            String content = activity.getResources().getString(R.string.new_user_cash_award_title, new Object[]{cash});
            Intrinsics.checkExpressionValueIsNotNull(content, "activity.resources.getSt…r_cash_award_title, cash)");
            rewardDialogInfo.setContent(content);
            String subtitle = activity.getResources().getString(R.string.new_user_cash_award_subtitle);
            Intrinsics.checkExpressionValueIsNotNull(subtitle, "activity.resources.getSt…user_cash_award_subtitle)");
            rewardDialogInfo.setSubContent(subtitle);
            rewardDialogInfo.setDialogType(6);
            rewardDialogInfo.setCloseable(true);
            rewardDialogInfo.setLayoutRes(R.layout.new_user_cash_award_dialog);
            Context appContext = AppRuntime.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
            String confirmText = appContext.getResources().getString(R.string.confirm_new_user_cash_dialog);
            Intrinsics.checkExpressionValueIsNotNull(confirmText, "AppRuntime.getAppContext…irm_new_user_cash_dialog)");
            rewardDialogInfo.setConfirmText(confirmText);
            Intent intent = new Intent(activity, NewUserCashAwardDialogActivity.class);
            intent.putExtra("cashTotal", cash);
            intent.putExtra("dialog_info", (Serializable) rewardDialogInfo);
            SafeUtilsKt.startActivitySafely(activity, intent);
        }
    }
}
