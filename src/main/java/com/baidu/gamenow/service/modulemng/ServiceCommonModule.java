package com.baidu.gamenow.service.modulemng;

import android.app.Application;
import android.content.Context;

import com.baidu.android.cf.DefaultComponentProvider;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.network.IRequestor;
import com.baidu.android.cf.network.IResultParser;
import com.baidu.appsearch.permissiongranter.PermissionDialogHint;
import com.baidu.appsearch.permissiongranter.PermissionManager;
import com.baidu.appsearch.permissiongranter.PermissionGranterConfig.ConfigBuilder;
import com.baidu.gamenow.jump.routers.JumpRouterFactory;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.AppResources;
import com.baidu.gamenow.service.config2.DebugConfig;
import com.baidu.gamenow.service.container.ContainerRequestor;
import com.baidu.gamenow.service.container.ContainerResultParser;
import com.baidu.gamenow.service.notification.NotificationHelper;
import com.baidu.gamenow.service.permission.GamePermissionDialogHint;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 15}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u0001\u000bB\u0005\u00a2\u0006\u0002\u0010\u0002J\u001a\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016J\b\u0010\t\u001a\u00020\u0004H\u0002J\u0010\u0010\n\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\f",
   d2 = {"Lcom/baidu/gamenow/service/modulemng/ServiceCommonModule;", "Lcom/baidu/gamenow/service/modulemng/DefaultModule;", "()V", "attachBaseContext", "", "context", "Landroid/content/Context;", "application", "Landroid/app/Application;", "initPermissionManager", "onApplicationCreate", "ContainerFrameworkConfig", "service_common_libs_release"}
)
public final class ServiceCommonModule extends DefaultModule {
   private final void initPermissionManager() {
      PermissionManager.config((new ConfigBuilder()).setContext(AppRuntime.getAppContext()).setDebug(false).setDialogLayout(AppResources.layout.game_permission_dialog).setDialogHint((PermissionDialogHint)(new GamePermissionDialogHint())).build());
   }

   @Override
   public void attachBaseContext(Context context, Application application) {
      Intrinsics.checkParameterIsNotNull(application, "application");
      application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)ActivityLifecycleHolder.callbacks);
   }

   @Override
   public void onApplicationCreate(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      ContainerFramework.register((ContainerFramework.IContainerFrameworkConfig)(new ServiceCommonModule.ContainerFrameworkConfig()));
      ContainerFramework.register((ContainerFramework.ComponentProvider)(new DefaultComponentProvider()));
      Map<String, String> pages = PageRouter.pages;
      Map<String, String> jumpRouters = JumpRouterFactory.getJumpRoutersMap();
      Intrinsics.checkExpressionValueIsNotNull(jumpRouters, "ServicecommonlibsJumpRou\u2026ctory.getJumpRoutersMap()");
      pages.putAll(jumpRouters);
      this.initPermissionManager();
      NotificationHelper.INSTANCE.initialize();
   }

   @Metadata(
      mv = {1, 1, 15},
      d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\bH\u0016J\b\u0010\t\u001a\u00020\bH\u0016\u00a8\u0006\n",
      d2 = {"Lcom/baidu/gamenow/service/modulemng/ServiceCommonModule$ContainerFrameworkConfig;", "Lcom/baidu/android/cf/core/ContainerFramework$IContainerFrameworkConfig;", "()V", "getRequestor", "Lcom/baidu/android/cf/network/IRequestor;", "getResultParser", "Lcom/baidu/android/cf/network/IResultParser;", "isDebug", "", "isShowId", "service_common_libs_release"}
   )
   public static final class ContainerFrameworkConfig implements ContainerFramework.IContainerFrameworkConfig {
      @Override
      public IRequestor getRequestor() {
         IRequestor requestor = (IRequestor)(new ContainerRequestor());
         return requestor;
      }

      @Override
      public IResultParser getResultParser() {
         IResultParser parser = (IResultParser)(new ContainerResultParser());
         return parser;
      }

      @Override
      public boolean isDebug() {
         return DebugConfig.INSTANCE.isDebug();
      }

      @Override
      public boolean isShowId() {
         return false;
      }
   }
}
