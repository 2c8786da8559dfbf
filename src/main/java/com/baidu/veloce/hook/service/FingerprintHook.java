/*
 * Gives ServiceHook the fingerprint service, registered as "fingerprint", and its hidden
 * IFingerprintService interface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the fingerprint service.
 */
public class FingerprintHook extends ServiceHook {

    public FingerprintHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "fingerprint";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The binder found under getServiceName's value becomes the interface through the hidden
        // stub, called by reflection. A missing stub class throws ClassNotFoundException.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.hardware.fingerprint.IFingerprintService$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
