/*
 * Hooks the app-ops service, installed only from SDK 19. AppOpsHandler supplies the handlers.
 * getService converts the binder under Context.APP_OPS_SERVICE through
 * AppOpsManagerAccess.asInterface instead of a reflective stub call.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;

import com.baidu.veloce.core.system.AppOpsManagerAccess;
import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.AppOpsHandler;

import java.lang.reflect.InvocationTargetException;

public class AppOpsHook extends ServiceHook {

    public AppOpsHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new AppOpsHandler(context);
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return AppOpsManagerAccess.asInterface(ServiceUtil.getBinder(Context.APP_OPS_SERVICE));
    }

    @Override
    public String getServiceName() {
        return Context.APP_OPS_SERVICE;
    }
}
