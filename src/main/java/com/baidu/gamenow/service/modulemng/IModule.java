package com.baidu.gamenow.service.modulemng;

import android.app.Application;
import android.content.Context;

/**
 * One module of the app: ModuleManager calls its hooks from the Application's.
 */
public interface IModule {
    void attachBaseContext(Context context, Application application);

    void onApplicationCreate(Context context);
}
