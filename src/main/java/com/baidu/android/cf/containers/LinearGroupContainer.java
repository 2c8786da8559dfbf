/*
 * Group container whose root is a vertical LinearLayout that fills its parent, so child containers
 * are laid out one below another.
 */
package com.baidu.android.cf.containers;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 线性布局容器，子容器垂直分布
 */
public class LinearGroupContainer extends GroupContainer {

    @Override
    protected ViewGroup getRootView() {
        LinearLayout container = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(params);
        return container;
    }
}
