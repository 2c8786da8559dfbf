package com.baidu.android.cf.loading;

import android.view.View;

/**
 * The app's own loading view for a DefaultLoadingAndFailWidget (setLoadingViewWidget).
 */
public interface ILoadingViewWidget {
    View getLoadingView();
}
