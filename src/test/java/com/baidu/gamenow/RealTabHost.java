package com.baidu.gamenow;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow adds each tab's indicator to the host instead of its tab bar;
 * these empty shadows (robolectric.properties) leave TabHost and its TabSpec to the real code.
 */
public final class RealTabHost {

    private RealTabHost() {
    }

    @Implements(TabHost.class)
    public static class ShadowHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class ShadowSpec {
    }
}
