/*
 * Gives ServiceHook the app widget service: its registered name "appwidget" and its hidden
 * IAppWidgetService interface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the app widget service.
 */
public class AppWidgetHook extends ServiceHook {

    public AppWidgetHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "appwidget";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The binder is looked up under getServiceName's value and turned into the interface
        // through the hidden stub. A missing stub class throws ClassNotFoundException.
        return ReflectUtil.invokeStaticMethod(Class.forName("com.android.internal.appwidget.IAppWidgetService$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
