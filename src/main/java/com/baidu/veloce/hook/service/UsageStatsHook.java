/*
 * Hooks the usage stats service, installed from SDK 22. UsageStatsHandler supplies the handlers.
 * getService converts the binder named "usagestats" into an IUsageStatsManager interface through
 * the stub's static asInterface, called by reflection.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.UsageStatsHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class UsageStatsHook extends ServiceHook {

    public UsageStatsHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new UsageStatsHandler(context);
    }

    @Override
    public String getServiceName() {
        // This literal is repeated in getService, and the two must match so both refer to one
        // service.
        return "usagestats";
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("android.app.usage.IUsageStatsManager$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder("usagestats"));
    }
}
