/*
 * Adapts a one-argument Kotlin function into an Android click listener that hands each clicked
 * view to it.
 */
package com.baidu.gamenow.ui.view.titlebar;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 15})
final class FunctionClickListener implements View.OnClickListener {
    private final Function1 clickHandler;

    FunctionClickListener(Function1 clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onClick(View view) {
        // A null return from the handler makes this Kotlin check throw.
        Intrinsics.checkExpressionValueIsNotNull(this.clickHandler.invoke(view), "invoke(...)");
    }
}
