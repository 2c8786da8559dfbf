/*
 * Hooks the account manager service. createRegistry supplies the AccountHandler registry.
 * getService turns the binder registered under the account service name into an IAccountManager
 * interface through the stub's static asInterface, called by reflection.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import android.os.IBinder;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.AccountHandler;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

public class AccountHook extends ServiceHook {

    public AccountHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new AccountHandler(context);
    }

    @Override
    public String getServiceName() {
        return Context.ACCOUNT_SERVICE;
    }

    public Object asInterface(IBinder iBinder) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // If the platform lacks this stub class, Class.forName throws ClassNotFoundException,
        // which passes up as a declared exception.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.accounts.IAccountManager$Stub"), "asInterface", new Object[]{iBinder});
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return asInterface(ServiceUtil.getBinder(Context.ACCOUNT_SERVICE));
    }
}
