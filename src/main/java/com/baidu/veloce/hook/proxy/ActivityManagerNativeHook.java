package com.baidu.veloce.hook.proxy;

import android.content.Context;

/**
 * Before Oreo the activity manager sits in ActivityManagerNative's gDefault Singleton; from Oreo
 * on that field is gone and the install fails, so HookManager drops this hook.
 */
public class ActivityManagerNativeHook extends ActivityManagerHook {

    public ActivityManagerNativeHook(Context context) {
        super(context);
    }

    @Override
    protected String getSingletonOwner() {
        return "android.app.ActivityManagerNative";
    }

    @Override
    protected String getSingletonField() {
        return "gDefault";
    }
}
