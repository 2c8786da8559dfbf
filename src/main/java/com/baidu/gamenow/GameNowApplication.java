package com.baidu.gamenow;

import android.app.Application;
import android.content.Context;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.gamenow.gamedistribute.DistributeModule;
import com.baidu.gamenow.gamedistribute.container.TabPageConfig;
import com.baidu.gamenow.gamedistribute.route.RouteToCommonContainerPage;
import com.baidu.gamenow.personalcenter.PersonalCenterConfig;
import com.baidu.gamenow.route.RouteTable;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.cloudcontrol.ioc.CloudControlRegisterHolder;
import com.baidu.gamenow.service.config.ServiceModuleUrl;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.gamenow.service.modulemng.CrashHandler;
import com.baidu.gamenow.service.modulemng.ModuleManager;
import com.baidu.gamenow.service.modulemng.ServiceCommonModule;
import com.baidu.gamenow.service.share.screenshot.ScreenshotActivity;
import com.baidu.gamenow.service.share.screenshot.SystemScreenShotManager;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.service.swan.GameSwanManager;
import com.baidu.gamenow.service.swan.api.action.ReportGameResultAction;
import com.baidu.gamenow.service.swan.impl.lifecycle.SwanLifecycleHolder;
import com.baidu.gamenow.service.veloce.GameNowVeloceHost;
import com.baidu.gamenow.tasks.container.TaskStructConfigMain;
import com.baidu.gamenow.tasks.exchangemall.MallTaskManager;
import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.searchbox.cloudcontrol.CloudControlManager;
import com.baidu.searchbox.veloce.api.NaApiManager;
import com.baidu.share.ShareSdk;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle;
import com.baidu.swan.games.gamenow.GamenowApiRegistry;
import com.baidu.veloce.pm.VeloceAppManagerClient;

/**
 * The app's start: sets up what the modules read before any screen opens.
 */
public class GameNowApplication extends Application {

    static {
        // Once a process: the modules whose hooks ModuleManager runs.
        ModuleManager.companion.getInstance().injectModule(new ServiceCommonModule());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ModuleManager.companion.getInstance().attachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        AppPreferences.setAppLaunchTime(System.currentTimeMillis());
        // The veloce engine runs in every process of the app.
        VeloceAppManagerClient.getInstance().attach(this);
        NaApiManager.getInstance().init(this, new GameNowVeloceHost());
        DistributeModule.Companion.setMContext(this);
        // The service module registers the activity callbacks, the card framework and the permissions.
        ModuleManager.companion.getInstance().onApplicationCreate(this);
        ContainerFramework.register(new TabPageConfig());
        ContainerFramework.register(new TaskStructConfigMain());
        PersonalCenterConfig.init();
        PageRouter.pages.put("home_page", RouteToHomePage.class.getName());
        PageRouter.pages.put("common_container_page", RouteToCommonContainerPage.class.getName());
        PageRouter.pages.putAll(RouteTable.getRoutePaths());
        UBCStatisticsManager.INSTANCE.init();
        PassAccountManager.getInstance().init();
        ShareSdk.init(this, AppUtils.getChannel());
        MallTaskManager.companion.getInstance().initTasks();
        GameSwanManager.INSTANCE.initContext(this);
        ServiceLocator.registerService(ISwanAppLifecycle.SERVICE_REFERENCE, SwanLifecycleHolder.getInstance());
        GamenowApiRegistry.register(new ReportGameResultAction());
        SystemScreenShotManager.INSTANCE.registerScreenshotObserver(this);
        SystemScreenShotManager.INSTANCE.registerCallback(ScreenshotActivity.OPEN_ON_SCREENSHOT);
        // The fetched config (the home tabs among it) is stored for the next start.
        CloudControlManager.requestCloudControl(ServiceModuleUrl.Companion.getInstance().getUrl(
                ServiceModuleUrl.Companion.getSERVER_SETTINGS_URL()), CloudControlRegisterHolder.getInstance());
    }
}
