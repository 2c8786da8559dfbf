package com.baidu.veloce.hook.handler;

import android.content.Context;

import com.baidu.veloce.hook.base.InvocationHook;
import com.baidu.veloce.pm.VeloceAppManagerClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A system service call made by a hosted app: every String argument naming a hosted package
 * becomes the host package, the only one the system knows in this process.
 */
public class ServiceProxyHandler extends InvocationHook {

    public ServiceProxyHandler(Context context) {
        super(context);
    }

    @Override
    protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof String
                        && VeloceAppManagerClient.getInstance().isVeloceAppPackage((String) args[i])) {
                    args[i] = context.getPackageName();
                }
            }
        }
        return super.beforeHook(receiver, method, args);
    }
}
