/*
 * Gives ServiceHook the display manager service, named by the public Context constant, and its
 * hidden IDisplayManager interface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the display manager service.
 */
public class DisplayHook extends ServiceHook {

    public DisplayHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.DISPLAY_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The binder registered under that name is wrapped by reflection on the hidden stub's
        // asInterface. ClassNotFoundException is thrown where the stub class is absent.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.hardware.display.IDisplayManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
