package com.baidu.veloce.hook.proxy;

import android.content.Context;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.ActivityManagerHookHandler;
import com.baidu.veloce.util.ProxyFactory;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Replaces the activity manager (IActivityManager) that ActivityManager keeps in its static
 * Singleton with a proxy whose calls go through ActivityManagerHookHandler.
 */
public class ActivityManagerHook extends SingletonProxyHook {

    public ActivityManagerHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new ActivityManagerHookHandler(context);
    }

    protected String getSingletonOwner() {
        return "android.app.ActivityManager";
    }

    protected String getSingletonField() {
        return "IActivityManagerSingleton";
    }

    @Override
    protected void install() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Object singleton = ReflectUtil.getStaticFieldValue(Class.forName(getSingletonOwner()), getSingletonField());
        // get() creates the instance when nothing asked for it yet.
        Object instance = ReflectUtil.invokeMethod(singleton, "get");
        setTarget(instance);
        ReflectUtil.setField(singleton, "mInstance", ProxyFactory.createProxy(instance.getClass(), this));
    }
}
