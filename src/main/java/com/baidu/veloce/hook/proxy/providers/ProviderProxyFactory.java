package com.baidu.veloce.hook.proxy.providers;

import android.os.IInterface;
import android.text.TextUtils;

import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.ipc.VeloceIpcProvider;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.ProxyFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps a content provider binder used in a hosted app's process: each call's arguments pass
 * processArgs before they reach the provider, so that they carry the host package instead of the
 * hosted app's.
 */
public class ProviderProxyFactory implements InvocationHandler {
    protected final Object target;

    public ProviderProxyFactory(Object target) {
        this.target = target;
    }

    /**
     * The engine's IPC provider gets ProviderCallHook (its call() authority is the one the hosted
     * app named); other providers get SystemProviderHook, or InternalProviderHook when system is
     * false.
     */
    public static IInterface createProviderProxy(boolean system, String authority, IInterface provider) {
        if (provider == null) {
            return null;
        }
        ProviderProxyFactory handler;
        if (TextUtils.equals(authority, VeloceIpcProvider.AUTHORITY)) {
            handler = new ProviderCallHook(provider);
        } else if (system) {
            handler = new SystemProviderHook(provider);
        } else {
            handler = new InternalProviderHook(provider);
        }
        return (IInterface) ProxyFactory.createProxy(provider.getClass(), handler);
    }

    /**
     * A hosted package name in the first argument becomes the host package.
     */
    protected void processArgs(Method method, Object... args) {
        if (args != null && args.length > 0 && args[0] instanceof String
                && VeloceAppManagerClient.getInstance().isVeloceAppPackage((String) args[0])) {
            args[0] = VeloceConfig.getInstance().getHostPackageName();
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        processArgs(method, args);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
