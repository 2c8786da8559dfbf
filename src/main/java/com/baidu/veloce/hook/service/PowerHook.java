/*
 * Hooks the power service: the binder under Context.POWER_SERVICE is wrapped by
 * IPowerManager.Stub.asInterface, and ServiceHook proxies that interface with its default
 * registry.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the power service (wake locks).
 */
public class PowerHook extends ServiceHook {

    public PowerHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.POWER_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The stub class is not in the public SDK, so it is loaded by name and asInterface is
        // invoked reflectively.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.os.IPowerManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
