/*
 * Bundles a reflective Method with its receiver and arguments so the call can be made later,
 * either propagating failures or swallowing them.
 */
package com.baidu.veloce.hook.proxy.providers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodInvocation {
    public final Method method;
    public final Object receiver;
    public final Object[] args;

    public MethodInvocation(Method method, Object receiver, Object[] args) {
        this.method = method;
        this.receiver = receiver;
        this.args = args;
    }

    /**
     * IllegalAccessException is wrapped in RuntimeException. The unchecked cast to T fails only
     * where the caller uses the result.
     */
    public <T> T invoke() throws InvocationTargetException {
        T result = null;
        try {
            result = (T) method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Any failure is printed and returns null, indistinguishable from a null result.
     */
    public <T> T invokeQuietly() {
        T result = null;
        try {
            result = (T) method.invoke(receiver, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
