package com.baidu.gamenow.gamedistribute.guidewindow;

import com.baidu.gamenow.rewardadvertisement.BaseOperateDialogActivity;

/**
 * The new user's cash award dialog (NewUserCashDialog): a reward dialog in the layout its dialog
 * info names.
 */
public class NewUserCashAwardDialogActivity extends BaseOperateDialogActivity {

    @Override
    public void setContentView(int layoutResID) {
        int layoutRes = getDialogInfo().getLayoutRes();
        super.setContentView(layoutRes != 0 ? layoutRes : layoutResID);
    }
}
