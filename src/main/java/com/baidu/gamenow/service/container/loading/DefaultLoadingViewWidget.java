/*
 * Inflates the app's loading layout once, in the constructor, and returns that same view on every
 * getLoadingView call.
 */
package com.baidu.gamenow.service.container.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.cf.loading.ILoadingViewWidget;
import com.baidu.gamenow.service.R;

/**
 * The app's loading view (game_loading_view) shown by a list's loading widget.
 */
public class DefaultLoadingViewWidget implements ILoadingViewWidget {
    private final View mLoadingView;

    public DefaultLoadingViewWidget(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params; whoever shows the view
        // must add it.
        mLoadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_loading_view, parent, false);
    }

    @Override
    public View getLoadingView() {
        return mLoadingView;
    }
}
