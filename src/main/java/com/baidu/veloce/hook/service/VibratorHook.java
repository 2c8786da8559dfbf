/*
 * Hooks the vibrator service, installed from SDK 18. VibratorHandler supplies the handlers.
 * getService converts the binder under Context.VIBRATOR_SERVICE into an IVibratorService interface
 * through the stub's static asInterface, called by reflection.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.VibratorHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class VibratorHook extends ServiceHook {

    public VibratorHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new VibratorHandler(context);
    }

    @Override
    public String getServiceName() {
        return Context.VIBRATOR_SERVICE;
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // If this platform has no such stub class, Class.forName throws ClassNotFoundException,
        // which propagates to the caller as a declared exception.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.os.IVibratorService$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder(Context.VIBRATOR_SERVICE));
    }
}
