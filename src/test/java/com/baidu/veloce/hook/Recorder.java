package com.baidu.veloce.hook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for a framework interface (a system service, a provider, a connection): it keeps the
 * arguments of each call and answers defaults.
 */
public class Recorder implements InvocationHandler {
    public final List<Object[]> calls = new ArrayList<>();
    public final List<String> names = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type, Recorder recorder) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, recorder);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        names.add(method.getName());
        calls.add(args);
        return defaultValue(method.getReturnType());
    }

    /** The method of that name with the most parameters. */
    public static Method method(Class<?> type, String name) {
        Method found = null;
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && (found == null || m.getParameterCount() > found.getParameterCount())) {
                found = m;
            }
        }
        return found;
    }

    /** Arguments for the method: null, 0 or false, then the given ones from index 0 where not null. */
    public static Object[] args(Method method, Object... given) {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = i < given.length && given[i] != null ? given[i] : defaultValue(types[i]);
        }
        return args;
    }

    static Object defaultValue(Class<?> type) {
        if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == boolean.class) {
            return false;
        } else if (type == float.class) {
            return 0f;
        }
        return null;
    }
}
