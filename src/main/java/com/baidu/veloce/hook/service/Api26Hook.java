/*
 * Gives ServiceHook the storage stats service: its registered name and its hidden
 * IStorageStatsManager interface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the storage stats service (from API 26).
 */
public class Api26Hook extends ServiceHook {

    public Api26Hook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "storagestats";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The binder found under getServiceName's value is wrapped by reflection, since the stub
        // is hidden. Class.forName throws where that class does not exist.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.app.usage.IStorageStatsManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
