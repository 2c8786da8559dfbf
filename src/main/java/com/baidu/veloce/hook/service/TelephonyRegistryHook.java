/*
 * Hooks the telephony registry service registered as "telephony.registry".
 * TelephonyRegistryHandler supplies the method handlers. getService converts that binder into an
 * ITelephonyRegistry interface through the stub's static asInterface, invoked by reflection.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.TelephonyRegistryHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class TelephonyRegistryHook extends ServiceHook {

    public TelephonyRegistryHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new TelephonyRegistryHandler(context);
    }

    @Override
    public String getServiceName() {
        // There is no Context constant for this name. It is repeated as a literal in getService,
        // and the two must stay equal.
        return "telephony.registry";
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("com.android.internal.telephony.ITelephonyRegistry$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder("telephony.registry"));
    }

}
