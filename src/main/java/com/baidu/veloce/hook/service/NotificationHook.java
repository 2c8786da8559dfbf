/*
 * Provides ServiceHook with the notification service's name and with
 * INotificationManager.Stub.asInterface over its binder, so install can proxy that interface and
 * swap in the hooked binder.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the notification service.
 */
public class NotificationHook extends ServiceHook {

    public NotificationHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.NOTIFICATION_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getBinder queries ServiceManager on every call. Once the hook is installed it answers
        // with the hooked binder, so this method is meant to run during install.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.app.INotificationManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
