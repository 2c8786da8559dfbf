/*
 * Hooks the alarm service, installed from SDK 19. TimeServiceHandler supplies the method handlers.
 * getService converts the binder named by Context.ALARM_SERVICE into an IAlarmManager interface
 * through the stub's static asInterface, reached by reflection.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.TimeServiceHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class AlarmHook extends ServiceHook {
    public AlarmHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new TimeServiceHandler(context);
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("android.app.IAlarmManager$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder(Context.ALARM_SERVICE));
    }

    @Override
    public String getServiceName() {
        return Context.ALARM_SERVICE;
    }

}
