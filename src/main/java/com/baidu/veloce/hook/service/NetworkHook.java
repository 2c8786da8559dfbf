/*
 * Hooks the wifi service through the same install path as the other ServiceHook subclasses. It
 * differs only in the registry: the proxied IWifiManager interface consults WifiServiceHook for
 * each call instead of the default ServiceProxyRegistry.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.WifiServiceHook;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the wifi service; WifiServiceHook rewrites its calls.
 */
public class NetworkHook extends ServiceHook {

    public NetworkHook(Context context) {
        super(context);
    }

    /**
     * ServiceHook.invoke asks this registry for a handler per method. Methods it has no handler
     * for, and every call while the hook is disabled, go straight to the real interface.
     */
    @Override
    protected HandlerRegistry createRegistry() {
        return new WifiServiceHook(context);
    }

    @Override
    public String getServiceName() {
        return Context.WIFI_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("android.net.wifi.IWifiManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
