package com.baidu.gamenow.gamedistribute.guidewindow;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The promotion dialog of the recommend tab. Nothing in the tree gives it a promotion, so it never
 * has one to show.
 */
public final class PromoDialog implements IRecommendDialog {
    public static final PromoDialog instance = new PromoDialog();

    private PromoDialog() {
    }

    @Override
    public void check(Function1<? super Boolean, Unit> callBack) {
        callBack.invoke(false);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void show(Activity activity) {
    }
}
