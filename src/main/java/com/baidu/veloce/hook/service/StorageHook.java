/*
 * Hooks the binder registered under "mount", turning it into an IStorageManager interface that
 * ServiceHook then proxies with its default registry.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the storage manager service.
 */
public class StorageHook extends ServiceHook {

    public StorageHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        // getService and install both look the binder up under this literal. If no binder is
        // registered under it, install throws IllegalStateException.
        return "mount";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("android.os.storage.IStorageManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
