package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;
import android.view.AbsSavedState;

/**
 * A FragmentTabHost that keeps no state: after recreation the host picks its tab anew instead of
 * restoring the one that was selected.
 */
public class NoStateFragmentTabHost extends FragmentTabHost {

    public NoStateFragmentTabHost(Context context) {
        super(context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        return AbsSavedState.EMPTY_STATE;
    }
}
