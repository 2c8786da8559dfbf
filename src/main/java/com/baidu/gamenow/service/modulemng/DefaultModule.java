package com.baidu.gamenow.service.modulemng;

import android.app.Application;
import android.content.Context;

/**
 * A module with empty hooks; a subclass overrides the ones it needs.
 */
public abstract class DefaultModule implements IModule {
    @Override
    public void attachBaseContext(Context context, Application application) {
    }

    @Override
    public void onApplicationCreate(Context context) {
    }
}
