/*
 * Gives ServiceHook the connectivity service, named by the public Context constant, and its hidden
 * IConnectivityManager interface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the connectivity service.
 */
public class ConnectivityHook extends ServiceHook {

    public ConnectivityHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.CONNECTIVITY_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The binder found under getServiceName's value becomes the interface through the hidden
        // stub's asInterface, called by reflection. ClassNotFoundException follows where that stub
        // is absent.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.net.IConnectivityManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
