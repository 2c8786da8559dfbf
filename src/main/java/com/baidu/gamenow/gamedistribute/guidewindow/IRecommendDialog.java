package com.baidu.gamenow.gamedistribute.guidewindow;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog of the recommend tab (RecommendDialogManager): check tells whether it has something to
 * show, show starts it; its type keys its check result.
 */
public interface IRecommendDialog {
    void check(Function1<? super Boolean, Unit> callBack);

    int getType();

    void show(Activity activity);
}
