package com.baidu.gamenow.service.cloudcontrol.frameskip;

import com.baidu.gamenow.service.config2.AppPreferences;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u0010\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\u001a\u0006\u0010\u0005\u001a\u00020\u0003\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u0012\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\u0004\u00a8\u0006\u0006", d2 = {"KEY_DEFAULT_FRAME_SKIP_COLLECT", "", "defaultOpenFrameSkipCollect", "", "Ljava/lang/Boolean;", "getIsDefaultOpenFrameSkipCollect", "service_common_libs_release"})
public final class FrameSkipConfig {
    private static Boolean defaultOpenFrameSkipCollect = null;

    public static final boolean isDefaultOpenFrameSkipCollect() {
        Boolean valueOf;
        boolean z = false;
        if (defaultOpenFrameSkipCollect != null) {
            valueOf = defaultOpenFrameSkipCollect;
            if (valueOf != null) {
                z = valueOf.booleanValue();
            }
            return z;
        }
        defaultOpenFrameSkipCollect = Boolean.valueOf(AppPreferences.getConfigSp().getBoolean("defaultFrameSKipCollect", false));
        valueOf = defaultOpenFrameSkipCollect;
        if (valueOf != null) {
            z = valueOf.booleanValue();
        }
        return z;
    }
}
