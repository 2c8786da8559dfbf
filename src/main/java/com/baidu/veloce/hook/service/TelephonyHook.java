/*
 * Hooks the telephony service. TelephonyHandler supplies the handlers, and getService converts the
 * binder into an ITelephony interface through the stub's static asInterface, called by reflection.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.TelephonyHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class TelephonyHook extends ServiceHook {

    public TelephonyHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new TelephonyHandler(context);
    }

    @Override
    public String getServiceName() {
        return Context.TELEPHONY_SERVICE;
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // This is an internal telephony class. If it cannot be loaded, ClassNotFoundException
        // reaches the caller.
        return ReflectUtil.invokeStaticMethod(Class.forName("com.android.internal.telephony.ITelephony$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // "phone" is the value of Context.TELEPHONY_SERVICE, so this looks up the same service
        // that getServiceName reports.
        return asInterface(ServiceUtil.getBinder("phone"));
    }
}
