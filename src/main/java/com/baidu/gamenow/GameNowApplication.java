package com.baidu.gamenow;

import android.app.Application;

import com.baidu.gamenow.gamedistribute.DistributeModule;
import com.baidu.gamenow.service.cloudcontrol.ioc.CloudControlRegisterHolder;
import com.baidu.gamenow.service.config.ServiceModuleUrl;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.modulemng.ActivityLifecycleHolder;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.searchbox.cloudcontrol.CloudControlManager;

/**
 * The app's start: sets up what the modules read before any screen opens.
 */
public class GameNowApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DistributeModule.Companion.setMContext(this);
        registerActivityLifecycleCallbacks(ActivityLifecycleHolder.callbacks);
        UBCStatisticsManager.INSTANCE.init();
        PassAccountManager.getInstance().init();
        // The fetched config (the home tabs among it) is stored for the next start.
        CloudControlManager.requestCloudControl(ServiceModuleUrl.Companion.getInstance().getUrl(
                ServiceModuleUrl.Companion.getSERVER_SETTINGS_URL()), CloudControlRegisterHolder.getInstance());
    }
}
