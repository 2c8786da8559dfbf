/*
 * Rewrites app-ops service calls so they carry the host's package name and the uid from
 * Binder.getCallingUid instead of the caller's values. Each AppOpsOperationHook is built with the
 * uid and package argument positions for one method, and it edits those slots before the call
 * continues. noteProxyOperation is answered without calling the service at all.
 */
package com.baidu.veloce.hook.handler;

import android.app.AppOpsManager;
import android.app.SyncNotedAppOp;
import android.content.Context;
import android.os.Binder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 和应用状态监控(appops)相关逻辑的hook handler。
 */
public class AppOpsHandler extends HandlerRegistry {
    public AppOpsHandler(Context context) {
        super(context);
    }

    @Override
    protected void registerHandlers() {
        // Each pair gives a method's uid and package argument positions. A value of -1 means the
        // method has no such argument and that slot is skipped, as for startWatchingMode's uid and
        // setAudioRestriction's package. The variables are reassigned between groups, and each
        // hook copies the values when it is built.
        int uidArgIndex = 1;
        int pkgArgIndex = 2;

        handlers.put("checkOperation", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));
        handlers.put("noteOperation", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));

        uidArgIndex = 2;
        pkgArgIndex = 3;

        handlers.put("startOperation", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));
        handlers.put("finishOperation", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));

        uidArgIndex = -1;
        pkgArgIndex = 1;

        handlers.put("startWatchingMode", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));

        uidArgIndex = 0;
        pkgArgIndex = 1;

        handlers.put("checkPackage", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));
        handlers.put("getOpsForPackage", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));

        uidArgIndex = 1;
        pkgArgIndex = 2;
        handlers.put("setMode", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));

        uidArgIndex = 2;
        pkgArgIndex = 3;
        handlers.put("checkAudioOperation", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));

        uidArgIndex = 2;
        pkgArgIndex = -1;
        handlers.put("setAudioRestriction", new AppOpsOperationHook(context, uidArgIndex, pkgArgIndex));
        handlers.put("resetAllModes", new ServiceProxyHandler(context));

        // noteProxyOperation is answered "allowed" without calling the service.
        handlers.put("noteProxyOperation", new InvocationHook(context) {
            @Override
            public synchronized Object doHookInner(Object receiver, Method method, Object[] args) {
                // From R on the call answers a SyncNotedAppOp instead of the mode.
                return method.getReturnType() == int.class ? 0
                        : new SyncNotedAppOp(AppOpsManager.MODE_ALLOWED, (Integer) args[0], null, context.getPackageName());
            }
        });

    }

    private class AppOpsOperationHook extends InvocationHook {
        private int uidArgIndex;
        private int packageArgIndex;

        public AppOpsOperationHook(Context context, int uidIndex, int packageIndex) {
            super(context);
            uidArgIndex = uidIndex;
            packageArgIndex = packageIndex;
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            // A package slot is overwritten only when it holds a String, and a uid slot only when
            // it holds an Integer, so a null or differently typed value is left alone. args must
            // be non-null, since its length is read directly.
            if (packageArgIndex != -1 && args.length > packageArgIndex) {
                if (args[packageArgIndex] instanceof String) {
                    args[packageArgIndex] = context.getPackageName();
                }
            }

            if (uidArgIndex != -1 && args.length > uidArgIndex) {
                if (args[uidArgIndex] instanceof Integer) {
                    // Called outside an incoming binder transaction, Binder.getCallingUid returns
                    // this process's own uid.
                    args[uidArgIndex] = Binder.getCallingUid();
                }
            }

            return super.beforeHook(receiver, method, args);
        }
    }
}
