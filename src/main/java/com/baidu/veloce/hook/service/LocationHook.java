/*
 * Binds ServiceHook to the location service: the name is Context.LOCATION_SERVICE, and the
 * interface is ILocationManager.Stub.asInterface applied to the binder ServiceManager holds under
 * it.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the location service.
 */
public class LocationHook extends ServiceHook {

    public LocationHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.LOCATION_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Reflection reaches the stub class by name, so a missing class shows up as
        // ClassNotFoundException thrown out of install.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.location.ILocationManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
