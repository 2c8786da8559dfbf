package com.baidu.gamenow.ui.view.titlebar;

import android.view.View;

import c.f.a.b_2;
import c.f.b.j;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 15})
final class FunctionClickListener implements View.OnClickListener {
    private final b_2 clickHandler;

    FunctionClickListener(b_2 clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onClick(View view) {
        // Every click passes the clicked view to the handler supplied at construction.
        j.k(this.clickHandler.invoke(view), "invoke(...)");
    }
}
