/*
 * Gives ServiceHook the shortcut service: its Context name and the IShortcutService interface that
 * Stub.asInterface makes over the matching binder.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the shortcut service.
 */
public class ShortcutHook extends ServiceHook {

    public ShortcutHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.SHORTCUT_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // On platforms without this class, Class.forName fails with ClassNotFoundException, and
        // that exception propagates out of install.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.content.pm.IShortcutService$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
