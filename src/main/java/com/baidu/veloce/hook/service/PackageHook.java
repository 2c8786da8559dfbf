/*
 * Hooks the binder registered as "package" in ServiceManager. install proxies the IPackageManager
 * interface made from it, and ServiceHook.invoke routes each method through
 * PackageManagerHook.PackageHandler whenever that handler has a hook for it.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.proxy.PackageManagerHook;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the package manager service binder; calls about hosted packages are answered by the engine.
 */
public class PackageHook extends ServiceHook {

    public PackageHook(Context context) {
        super(context);
    }

    /**
     * Replaces the default ServiceProxyRegistry. invoke still falls back to the real interface
     * when this handler returns no hook for a method.
     */
    @Override
    protected HandlerRegistry createRegistry() {
        return new PackageManagerHook.PackageHandler(context);
    }

    @Override
    public String getServiceName() {
        // A plain literal rather than a Context constant. If no binder is registered under it,
        // getBinder returns null and install throws IllegalStateException.
        return "package";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("android.content.pm.IPackageManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
