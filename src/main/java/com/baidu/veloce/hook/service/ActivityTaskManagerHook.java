/*
 * Replaces the IActivityTaskManager instance cached in ActivityTaskManager's static singleton with
 * a proxy built with this hook as its handler. install first makes sure the singleton and its
 * instance exist, records the real instance as target, then writes the proxy into the singleton.
 * invoke adds the call arguments to any SecurityException the proxied call raises. HookManager
 * installs this hook only from SDK 29.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.util.AndroidRuntimeException;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.ActivityTaskHandler;
import com.baidu.veloce.hook.proxy.SingletonProxyHook;
import com.baidu.veloce.util.ProxyFactory;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ActivityTaskManagerHook extends SingletonProxyHook {

    public ActivityTaskManagerHook(Context context) {
        super(context);
    }

    /**
     * Checks against android.util.Singleton by name. If that class cannot be loaded or obj is
     * null, the result is false and install throws below.
     */
    private boolean isSingletonInstance(Object obj) {
        boolean isInstance = false;
        if (obj != null) {
            try {
                isInstance = Class.forName("android.util.Singleton").isInstance(obj);
            } catch (ClassNotFoundException e) {
            }
        }
        return isInstance;
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new ActivityTaskHandler(context);
    }

    @Override
    protected void install() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class clazz = Class.forName("android.app.ActivityTaskManager");
        // The field can still be null if nothing has requested the service yet, so getService is
        // invoked once and the field is read again.
        Object singleton = ReflectUtil.getField(clazz, "IActivityTaskManagerSingleton");
        if (singleton == null) {
            ReflectUtil.invokeMethod((Object) clazz, "getService", new Object[0]);
            singleton = ReflectUtil.getField(clazz, "IActivityTaskManagerSingleton");
        }
        if (isSingletonInstance(singleton)) {
            // Force the singleton to create its instance, then swap it for a proxy
            Object mInstance = ReflectUtil.getField(singleton, "mInstance");
            if (mInstance == null) {
                ReflectUtil.invokeMethod(singleton, "get", new Object[0]);
                mInstance = ReflectUtil.getField(singleton, "mInstance");
            }
            // target must be set before createProxy, which takes the proxy's class from target.
            setTarget(mInstance);
            ReflectUtil.setField(singleton, "mInstance", ProxyFactory.createProxy(target.getClass(), this));
            return;
        }
        throw new AndroidRuntimeException("Can not install IActivityManagerNative hook");
    }

    @Override
    public Object invoke(Object obj, Method method, Object[] objArr) {

        try {
            return super.invoke(obj, method, objArr);
        } catch (SecurityException e) {
            // The original exception is kept as the cause, and the new message adds the arguments
            // formatted by Arrays.toString.
            throw new SecurityException(String.format("msg[%s],args[%s]", new Object[]{e.getMessage(), Arrays.toString(objArr)}), e);
        }
    }
}
