/*
 * Hooks the user manager service, installed from SDK 17. UserHandler supplies the method handlers.
 * getService converts the binder under Context.USER_SERVICE into an IUserManager interface through
 * the stub's static asInterface, reached by reflection.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.UserHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class UserHook extends ServiceHook {

    public UserHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new UserHandler(context);
    }

    @Override
    public String getServiceName() {
        return Context.USER_SERVICE;
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // A failure to load the stub or to call asInterface surfaces as one of the declared
        // checked exceptions.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.os.IUserManager$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder(Context.USER_SERVICE));
    }
}
