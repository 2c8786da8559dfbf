package com.baidu.gamenow.service.modulemng;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.gamenow.service.config2.DebugConfig;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Metadata(mv = {1, 1, 15}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 \u00102\u00020\u0001:\u0001\u0010B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\n2\u0006\u0010\u000b\u001a\u00020\fJ\u000e\u0010\r\u001a\u00020\b2\u0006\u0010\u000e\u001a\u00020\u0005J\u000e\u0010\u000f\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nR\u001e\u0010\u0003\u001a\u0012\u0012\u0004\u0012\u00020\u00050\u0004j\b\u0012\u0004\u0012\u00020\u0005`\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/baidu/gamenow/service/modulemng/ModuleManager;", "", "()V", "modules", "Ljava/util/ArrayList;", "Lcom/baidu/gamenow/service/modulemng/IModule;", "Lkotlin/collections/ArrayList;", "attachBaseContext", "", "context", "Landroid/content/Context;", "application", "Landroid/app/Application;", "injectModule", "module", "onApplicationCreate", "Companion", "service_common_libs_release"})
public final class ModuleManager {
   private final ArrayList<IModule> modules = new ArrayList<>();
   public static final ModuleManager.Companion companion = new ModuleManager.Companion((DefaultConstructorMarker)null);
   // Singleton instance, created on first access
   private static final Lazy instanceLazy = LazyKt.lazy((LazyThreadSafetyMode)LazyThreadSafetyMode.SYNCHRONIZED, (Function0)InstanceFactory.INSTANCE);

   public final synchronized void attachBaseContext(Context context, Application application) {
      Intrinsics.checkParameterIsNotNull(application, "application");
      Iterator<IModule> iterator = this.modules.iterator();

      while(iterator.hasNext()) {
         IModule module = (IModule)iterator.next();

         try {
            module.attachBaseContext(context, application);
         } catch (Throwable e) {
            if (DebugConfig.INSTANCE.isDebug()) {
               Log.e("ModuleManager", "module attachBaseContext failed err = " + e.getMessage() + ",  " + "module = " + module);
            }
         }
      }

   }

   public final synchronized void injectModule(IModule module) {
      Intrinsics.checkParameterIsNotNull(module, "module");
      this.modules.add(module);
   }

   public final synchronized void onApplicationCreate(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Iterator<IModule> iterator = this.modules.iterator();

      while(iterator.hasNext()) {
         IModule module = (IModule)iterator.next();

         try {
            module.onApplicationCreate(context);
         } catch (Throwable e) {
            if (DebugConfig.INSTANCE.isDebug()) {
               Log.e("ModuleManager", "module onApplicationCreateFailed err = " + e.getMessage() + ",  " + "module = " + module);
            }
         }
      }

   }

   private ModuleManager() {
   }

   public ModuleManager(DefaultConstructorMarker marker) {
      this();
   }

   public static final Lazy getInstanceLazy() {
      return instanceLazy;
   }

   @Metadata(
      mv = {1, 1, 15},
      d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R!\u0010\u0003\u001a\u00020\u00048FX\u0087\u0084\u0002\u00a2\u0006\u0012\n\u0004\b\b\u0010\t\u0012\u0004\b\u0005\u0010\u0002\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\n",
      d2 = {"Lcom/baidu/gamenow/service/modulemng/ModuleManager$Companion;", "", "()V", "mInstance", "Lcom/baidu/gamenow/service/modulemng/ModuleManager;", "mInstance$annotations", "getMInstance", "()Lcom/baidu/gamenow/service/modulemng/ModuleManager;", "mInstance$delegate", "Lkotlin/Lazy;", "service_common_libs_release"}
   )
   public static final class Companion {
      static final KProperty[] propertyDelegates = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModuleManager.Companion.class), "mInstance", "getMInstance()Lcom/baidu/gamenow/service/modulemng/ModuleManager;"))};

      public final ModuleManager getInstance() {
         Lazy lazy = ModuleManager.getInstanceLazy();
         ModuleManager.Companion companion = ModuleManager.companion;
         KProperty property = propertyDelegates[0];
         return (ModuleManager)lazy.getValue();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
