/*
 * Creates java.lang.reflect dynamic proxies that implement the interfaces ReflectUtil reports for
 * a class; each proxy is defined in that class's loader and sends every call to the given handler.
 */
package com.baidu.veloce.util;

import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * @Description: 接口代理的工厂类
 */
public class ProxyFactory {
    public static Object createProxy(Class clazz, InvocationHandler invocationHandler) {
        Object ret = null;
        // A null class or handler returns null instead of a proxy.
        if (clazz != null && invocationHandler != null) {
            ret = newProxy(clazz.getClassLoader(), getInterfaces(clazz), invocationHandler);

        }
        return ret;
    }

    public static Object newProxy(ClassLoader cl, Class<?>[] interfaces, InvocationHandler h) {
        return Proxy.newProxyInstance(cl, interfaces, h);
    }

    private static Class[] getInterfaces(Class clazz) {
        List interfaces = ReflectUtil.getAllInterfaces(clazz);
        Class[] ret = null;
        if (interfaces != null && interfaces.size() > 0) {
            ret = (Class[]) interfaces.toArray(new Class[interfaces.size()]);
        } else {
            // With no interfaces an empty array is passed, giving a proxy that implements none.
            ret = new Class[]{};
        }
        return ret;
    }
}
