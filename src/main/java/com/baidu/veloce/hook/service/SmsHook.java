/*
 * Hooks the SMS service registered as "isms". SmsHandler supplies the method handlers, and
 * getService converts that binder into an ISms interface by reflectively calling the stub's static
 * asInterface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.SmsHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class SmsHook extends ServiceHook {

    public SmsHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new SmsHandler(context);
    }

    @Override
    public String getServiceName() {
        // This raw name has no Context constant and is also written separately in getService, so
        // the two literals must change together.
        return "isms";
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("com.android.internal.telephony.ISms$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder("isms"));
    }

}
