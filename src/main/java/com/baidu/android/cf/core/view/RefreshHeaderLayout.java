package com.baidu.android.cf.core.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The list's first row: holds the pull-to-refresh header, sized by XRecyclerView as it is pulled.
 */
public class RefreshHeaderLayout extends FrameLayout {
    public RefreshHeaderLayout(Context context) {
        super(context);
    }
}
