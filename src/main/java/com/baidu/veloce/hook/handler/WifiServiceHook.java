/*
 * Rewrites Wi-Fi service calls by method name before they continue. Scan-result queries report the
 * host package as caller, and setWifiEnabled swaps any plugin package argument for the host's.
 * Wifi-lock and scan calls have their first WorkSource argument replaced with null. Some scan
 * methods are registered only on newer platform levels.
 */
package com.baidu.veloce.hook.handler;

import android.content.Context;
import android.os.Build;
import android.os.WorkSource;
import android.text.TextUtils;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;
import com.baidu.veloce.pm.VeloceAppManagerClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WifiServiceHook extends HandlerRegistry {
    public WifiServiceHook(Context context) {
        super(context);
    }

    @Override
    protected void registerHandlers() {
        handlers.put("getScanResults", new ScanResultsHook(context));
        handlers.put("getBatchedScanResults", new BatchedScanResultsHook(context));
        handlers.put("setWifiEnabled", new PackageNameReplacer(context));
        handlers.put("acquireWifiLock", new WorkSourceStripper(context));
        handlers.put("updateWifiLockWorkSource", new WorkSourceStripper(context));
        // The strict comparisons mean API 22 and up for startLocationRestrictedScan, and API 20
        // and up for startScan and requestBatchedScan.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            handlers.put("startLocationRestrictedScan", new WorkSourceStripper(context));
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            handlers.put("startScan", new WorkSourceStripper(context));
            handlers.put("requestBatchedScan", new WorkSourceStripper(context));
        }
    }

    private class BatchedScanResultsHook extends FirstPackageArgHook {
        public BatchedScanResultsHook(Context context) {
            super(context);
        }
    }

    private class ScanResultsHook extends FirstPackageArgHook {
        public ScanResultsHook(Context context) {
            super(context);
        }
    }

    /**
     * Shared by both scan-result hooks, which add nothing of their own.
     */
    private class FirstPackageArgHook extends InvocationHook {
        public FirstPackageArgHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            if (null != args && args.length > 0) {
                // Any String in args[0] that differs from the host package is replaced, whether or
                // not it names a plugin package.
                if (args[0] instanceof String && !TextUtils.equals((String) args[0], context.getPackageName())) {
                    args[0] = context.getPackageName();
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }


    private class PackageNameReplacer extends InvocationHook {
        public PackageNameReplacer(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            if (null != args && args.length > 0) {
                // Every String argument is examined, not just the first. Only plugin package names
                // are swapped; the host's own name and other strings stay as they are.
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    if (null != arg && arg instanceof String) {
                        String pkg = (String) arg;
                        if (!TextUtils.equals(pkg, context.getPackageName())) {
                            // 如果是插件app的包名，那么替换成宿主包名
                            if (VeloceAppManagerClient.getInstance().isVeloceAppPackage(pkg)) {
                                args[i] = context.getPackageName();
                            }
                        }
                    }
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }


    /**
     * 去掉第一个WorkSource参数。
     */
    private class WorkSourceStripper extends InvocationHook {
        public WorkSourceStripper(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            if (null != args && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    // Stops after the first WorkSource, so a second one in the same call reaches
                    // the service unchanged.
                    if (null != args[i] && args[i] instanceof WorkSource) {
                        args[i] = null;
                        break;
                    }
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }
}
