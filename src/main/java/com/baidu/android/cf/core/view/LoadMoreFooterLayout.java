package com.baidu.android.cf.core.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The list's last row: holds the load-more footer.
 */
public class LoadMoreFooterLayout extends FrameLayout {
    public LoadMoreFooterLayout(Context context) {
        super(context);
    }
}
