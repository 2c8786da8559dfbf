package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the phone sub-info service (device and subscriber ids, asked for with the calling package).
 */
public class Api22Hook extends ServiceHook {

    public Api22Hook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "iphonesubinfo";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
