package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.BaseHook;
import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;
import com.baidu.veloce.hook.handler.ServiceProxyRegistry;
import com.baidu.veloce.util.ProxyFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hooks a system service of ServiceManager: its interface is wrapped in a proxy that sends each
 * call through the registry's hook, and a binder handing out that proxy replaces the service's
 * binder in ServiceManager's cache (ServiceUtil.putService).
 */
public abstract class ServiceHook extends BaseHook implements InvocationHandler {

    /** The service's real interface. */
    protected Object target;
    /** The binder that replaced the service's in ServiceManager. */
    private IBinder hookedBinder;

    public ServiceHook(Context context) {
        super(context);
    }

    public abstract String getServiceName();

    /** The service's interface over its binder. */
    abstract Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException;

    @Override
    protected HandlerRegistry createRegistry() {
        return new ServiceProxyRegistry(context);
    }

    @Override
    protected void install() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        IBinder binder = ServiceUtil.getBinder(getServiceName());
        target = getService();
        if (binder == null || target == null) {
            throw new IllegalStateException("No service " + getServiceName());
        }
        Object service = ProxyFactory.createProxy(target.getClass(), this);
        hookedBinder = ServiceUtil.putService(getServiceName(), binder, service);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            if ("asBinder".equals(method.getName()) && hookedBinder != null) {
                return hookedBinder;
            }
            InvocationHook hook = isEnabled() && registry != null ? registry.getHandler(method) : null;
            return hook != null ? hook.doHookInner(target, method, args) : method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
