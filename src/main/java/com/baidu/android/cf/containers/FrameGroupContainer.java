/*
 * Group container whose root is a FrameLayout that fills its parent in both directions, so child
 * containers are stacked over one another.
 */
package com.baidu.android.cf.containers;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameGroupContainer extends GroupContainer {

    @Override
    protected ViewGroup getRootView() {
        FrameLayout container = new FrameLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        return container;
    }
}
