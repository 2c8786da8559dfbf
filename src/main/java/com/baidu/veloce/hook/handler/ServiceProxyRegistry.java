package com.baidu.veloce.hook.handler;

import android.content.Context;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;

import java.lang.reflect.Method;

/**
 * The registry of a system service whose calls all go through ServiceProxyHandler, unless a
 * subclass registers its own hook for a method.
 */
public class ServiceProxyRegistry extends HandlerRegistry {
    private InvocationHook serviceHandler;

    public ServiceProxyRegistry(Context context) {
        super(context);
    }

    @Override
    protected void registerHandlers() {
    }

    @Override
    public InvocationHook getHandler(Method method) {
        InvocationHook handler = super.getHandler(method);
        if (handler != null || method == null) {
            return handler;
        }
        // Created on first use: registerHandlers runs before this class's fields are set.
        if (serviceHandler == null) {
            serviceHandler = new ServiceProxyHandler(context);
        }
        return serviceHandler;
    }
}
