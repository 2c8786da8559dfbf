package com.baidu.veloce.hook.proxy;

import android.content.Context;

import com.baidu.veloce.hook.base.BaseHook;
import com.baidu.veloce.hook.base.InvocationHook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hooks an object the framework keeps in one place (a Singleton's instance, a static field): the
 * object becomes the target and a proxy routing each call through the registry's hook takes its
 * place.
 */
public abstract class SingletonProxyHook extends BaseHook implements InvocationHandler {

    protected Object target;

    public SingletonProxyHook(Context context) {
        super(context);
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    /**
     * Whatever the target or the hook throws reaches the caller unwrapped, checked exceptions of
     * the target's interface (RemoteException) included.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            InvocationHook hook = isEnabled() && registry != null ? registry.getHandler(method) : null;
            return hook != null ? hook.doHookInner(target, method, args) : method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw SingletonProxyHook.<RuntimeException>sneakyThrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
