package com.baidu.gamenow.service.container.loading;

import android.content.Context;

import com.baidu.android.cf.loading.ClassicRefreshHeaderView;

/**
 * The app's pull-to-refresh header, the framework's classic one.
 */
public class RefreshHeaderView extends ClassicRefreshHeaderView {
    public RefreshHeaderView(Context context) {
        super(context);
    }
}
