/*
 * Holds one process-wide HookManager that installs every hook and records each one that installed.
 * installAll builds hooks in a fixed order: the proxy and package manager hooks and the
 * main-handler callback first, then the system service hooks. Hooks tied to newer platform
 * interfaces are added only when the running SDK level reaches their gate. addHook calls install
 * on each hook and keeps only those that did not throw, so one failing hook never stops the rest.
 */
package com.baidu.veloce.hook.base;

import android.content.Context;
import android.os.Build;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.hook.AppCallbackHook;
import com.baidu.veloce.hook.proxy.ActivityManagerHook;
import com.baidu.veloce.hook.proxy.ActivityManagerNativeHook;
import com.baidu.veloce.hook.proxy.HookProxy;
import com.baidu.veloce.hook.proxy.PackageManagerHook;
import com.baidu.veloce.hook.proxy.ProcessHook;
import com.baidu.veloce.hook.service.AccountHook;
import com.baidu.veloce.hook.service.ActivityTaskManagerHook;
import com.baidu.veloce.hook.service.AlarmHook;
import com.baidu.veloce.hook.service.Api22Hook;
import com.baidu.veloce.hook.service.Api26Hook;
import com.baidu.veloce.hook.service.AppOpsHook;
import com.baidu.veloce.hook.service.BluetoothHook;
import com.baidu.veloce.hook.service.ClipboardHook;
import com.baidu.veloce.hook.service.ConnectivityHook;
import com.baidu.veloce.hook.service.ContentHook;
import com.baidu.veloce.hook.service.DisplayHook;
import com.baidu.veloce.hook.service.FingerprintHook;
import com.baidu.veloce.hook.service.JobSchedulerHook;
import com.baidu.veloce.hook.service.LocationHook;
import com.baidu.veloce.hook.service.MediaSessionHook;
import com.baidu.veloce.hook.service.NetworkHook;
import com.baidu.veloce.hook.service.NotificationHook;
import com.baidu.veloce.hook.service.PackageHook;
import com.baidu.veloce.hook.service.PersistentDataHook;
import com.baidu.veloce.hook.service.PowerHook;
import com.baidu.veloce.hook.service.ShortcutHook;
import com.baidu.veloce.hook.service.SmsHook;
import com.baidu.veloce.hook.service.StorageHook;
import com.baidu.veloce.hook.service.SubscriptionHook;
import com.baidu.veloce.hook.service.TelephonyHook;
import com.baidu.veloce.hook.service.TelephonyRegistryHook;
import com.baidu.veloce.hook.service.UsageStatsHook;
import com.baidu.veloce.hook.service.UserHook;
import com.baidu.veloce.hook.service.VibratorHook;
import com.baidu.veloce.hook.service.WindowHook;
import com.baidu.veloce.hook.service.AppWidgetHook;

import java.util.ArrayList;
import java.util.List;

public class HookManager {

    /**
     * Hooks whose install returned normally, in install order. Appends are guarded by this list's
     * own monitor.
     */
    private List<BaseHook> hooks = new ArrayList<>();

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Holder, and class
     * initialisation makes that happen once across threads.
     */
    private static class Holder {
        static HookManager INSTANCE = new HookManager();
    }

    public static HookManager getInstance() {
        return Holder.INSTANCE;
    }

    private HookManager() {
    }

    /**
     * Each call constructs a fresh set of hook objects and installs them.
     */
    public final void installAll(Context context) {
        // Each hook is constructed and installed before the next one is constructed, in exactly
        // this order.
        addHook(new HookProxy(context));
        addHook(new PackageManagerHook(context));
        addHook(new AppCallbackHook(context));

        addHook(new WindowHook(context));
        addHook(new PackageHook(context));
        addHook(new ConnectivityHook(context));
        addHook(new ContentHook(context));
        addHook(new ActivityManagerHook(context));
        addHook(new MediaSessionHook(context));
        addHook(new PowerHook(context));
        addHook(new TelephonyHook(context));
        addHook(new TelephonyRegistryHook(context));
        addHook(new NetworkHook(context));
        addHook(new ClipboardHook(context));
        addHook(new SubscriptionHook(context));
        addHook(new SmsHook(context));
        addHook(new StorageHook(context));
        addHook(new ActivityManagerNativeHook(context));
        addHook(new AccountHook(context));
        addHook(new LocationHook(context));
        // The gates are cumulative. On SDK 23, for example, the checks for 17 through 23 pass and
        // the hooks gated at 24, 26 and 29 are skipped.
        if (Build.VERSION.SDK_INT >= 17) {
            addHook(new UserHook(context));
        }
        if (Build.VERSION.SDK_INT >= 18) {
            addHook(new VibratorHook(context));
            addHook(new BluetoothHook(context));
            addHook(new PersistentDataHook(context));
        }
        if (Build.VERSION.SDK_INT >= 19) {
            addHook(new AppOpsHook(context));
            addHook(new AlarmHook(context));
            addHook(new DisplayHook(context));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            addHook(new NotificationHook(context));
            addHook(new JobSchedulerHook(context));
            addHook(new AppWidgetHook(context));
            addHook(new ProcessHook(context));
        }
        if (Build.VERSION.SDK_INT >= 22) {
            addHook(new Api22Hook(context));
            addHook(new UsageStatsHook(context));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            addHook(new FingerprintHook(context));
        }
        if (Build.VERSION.SDK_INT >= 24) {
            addHook(new ShortcutHook(context));
        }
        if (Build.VERSION.SDK_INT >= 26) {
            addHook(new Api26Hook(context));
        }
        if (Build.VERSION.SDK_INT >= 29) {
            addHook(new ActivityTaskManagerHook(context));
        }
    }

    public void addHook(BaseHook hook) {
        try {
            // install runs before the hook is recorded. A hook that throws partway is therefore
            // absent from hooks, though any fields it already replaced stay replaced.
            hook.install();
            synchronized (hooks) {
                hooks.add(hook);
            }
        } catch (Throwable e) {
            // Catching Throwable, not only the declared exceptions, also absorbs runtime errors
            // such as the AndroidRuntimeException from ActivityTaskManagerHook. Only the message
            // is logged.
            VeloceLog.e("HookManager", String.format("installHook error: %s", new Object[]{e.getMessage()}));
        }
    }
}
