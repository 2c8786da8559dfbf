/*
 * Hooks the window manager service with ActivityTransitionHandler as its registry. After the
 * inherited service install, it also writes the service into the static fields where the framework
 * caches a window manager of its own. Which field is written depends on the SDK:
 * WindowManagerGlobal from 17, Display before that, plus PhoneWindow when its type resolves.
 * Failures in that second step are only logged, so the inherited install stays in effect.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.ActivityTransitionHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

import reflect.system.android.view.Display;
import reflect.system.android.view.WindowManagerGlobal;
import reflect.system.com.android.internal.policy.PhoneWindow;

public class WindowHook extends ServiceHook {

    private static final String TAG = WindowHook.class.getSimpleName();

    public WindowHook(Context context) {
        super(context);
    }

    /**
     * Unlike the other hooks' asInterface, this one is static. It converts a binder to an
     * IWindowManager through the stub, by reflection.
     */
    public static Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("android.view.IWindowManager$Stub"), "asInterface", new Object[]{iBinder});
    }

    private IInterface getWindowManager() {
        // Looks the service up by getServiceName through ServiceUtil. Because install calls it
        // after super.install, each static field gets whatever ServiceUtil returns at that point.
        return (IInterface) ServiceUtil.getService(getServiceName());
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new ActivityTransitionHandler(context);
    }

    @Override
    protected void install() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.install();
        // Also replace the window manager instances cached in static fields
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                // The field wrapper is null-checked, so the write happens only when the wrapper is
                // present.
                if (WindowManagerGlobal.sWindowManagerService != null) {
                    WindowManagerGlobal.sWindowManagerService.set(getWindowManager());
                }
            } else if (Display.sWindowManager != null) {
                Display.sWindowManager.set(getWindowManager());
            }
            // This check runs for both SDK branches above.
            if (PhoneWindow.TYPE != null) {
                PhoneWindow.sWindowManager.set(getWindowManager());
            }
        } catch (Exception e) {
            VeloceLog.i(TAG, "onInstall writeStaticField to sWindowManager fail", e);
        }
    }

    @Override
    public Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder(Context.WINDOW_SERVICE));
    }

    @Override
    public String getServiceName() {
        return Context.WINDOW_SERVICE;
    }

}
