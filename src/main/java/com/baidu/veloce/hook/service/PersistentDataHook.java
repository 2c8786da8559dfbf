/*
 * Names the persistent data block service for ServiceHook and builds its interface with
 * IPersistentDataBlockService.Stub.asInterface over the binder registered under that name.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the persistent data block service.
 */
public class PersistentDataHook extends ServiceHook {

    public PersistentDataHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        // When nothing is registered under this name, getBinder returns null, asInterface returns
        // null, and install throws IllegalStateException.
        return "persistent_data_block";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("android.service.persistentdata.IPersistentDataBlockService$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
