/*
 * Swaps the process stats ("procstats") service for a proxy. install takes the service's binder,
 * wraps it as IProcessStats and keeps that as the target. It then registers the proxy in the
 * service's place through ServiceUtil, so each call passes a ServiceProxyRegistry that rewrites
 * hosted package names.
 */
package com.baidu.veloce.hook.proxy;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.ServiceProxyRegistry;
import com.baidu.veloce.hook.service.ServiceUtil;
import com.baidu.veloce.util.ProxyFactory;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the process stats service ("procstats"), which hosted apps query about their processes:
 * hosted package names in its calls become the host package.
 */
public class ProcessHook extends SingletonProxyHook {

    public ProcessHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new ServiceProxyRegistry(context);
    }

    @Override
    protected void install() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        IBinder binder = ServiceUtil.getBinder("procstats");
        Object service = ReflectUtil.invokeStaticMethod(
                Class.forName("com.android.internal.app.procstats.IProcessStats$Stub"), "asInterface", binder);
        // A missing binder or a null interface ends the install with an exception, so no proxy is
        // put in place around nothing.
        if (binder == null || service == null) {
            throw new IllegalStateException("No service procstats");
        }
        setTarget(service);
        ServiceUtil.putService("procstats", binder, ProxyFactory.createProxy(service.getClass(), this));
    }
}
