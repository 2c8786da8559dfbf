/*
 * Hooks the subscription service registered as "isub". SubscriptionHandler supplies the handlers,
 * and getService converts that binder into an ISub interface through the stub's static
 * asInterface, called by reflection.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.SubscriptionHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class SubscriptionHook extends ServiceHook {

    public SubscriptionHook(Context context){
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new SubscriptionHandler(context);
    }

    @Override
    public String getServiceName() {
        // This literal is written twice, here and in getService. Both must change together so they
        // keep naming one service.
        return "isub";
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("com.android.internal.telephony.ISub$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder("isub"));
    }

}
