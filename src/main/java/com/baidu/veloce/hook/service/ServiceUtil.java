package com.baidu.veloce.hook.service;

import android.os.IBinder;

import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The system service binders of ServiceManager, and the proxies the service hooks put in their
 * place.
 */
public class ServiceUtil {
    private static final Map<String, Object> sServices = new HashMap<>();

    /**
     * The binder ServiceManager gives for the name (a hooked one once its hook is installed).
     */
    public static IBinder getBinder(String name) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return (IBinder) ReflectUtil.invokeStaticMethod(Class.forName("android.os.ServiceManager"), "getService", name);
    }

    /**
     * The hooked service interface installed under the name, null before its hook is installed.
     */
    public static synchronized Object getService(String name) {
        return sServices.get(name);
    }

    /**
     * Puts a binder that hands out the service (to Stub.asInterface) and sends all else to the
     * real binder into ServiceManager's cache, where getService looks first. Returns that binder.
     */
    public static synchronized IBinder putService(String name, final IBinder binder, final Object service)
            throws ClassNotFoundException, IllegalAccessException {
        IBinder hookedBinder = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                new Class<?>[]{IBinder.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if ("queryLocalInterface".equals(method.getName())) {
                            return service;
                        }
                        try {
                            return method.invoke(binder, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
        Map<String, IBinder> cache = (Map<String, IBinder>) ReflectUtil.getStaticFieldValue(
                Class.forName("android.os.ServiceManager"), "sCache");
        cache.put(name, hookedBinder);
        sServices.put(name, service);
        return hookedBinder;
    }
}
