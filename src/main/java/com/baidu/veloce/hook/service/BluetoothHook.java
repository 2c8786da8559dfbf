/*
 * Gives ServiceHook the bluetooth manager service, registered as "bluetooth_manager", and its
 * hidden IBluetoothManager interface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the bluetooth manager service.
 */
public class BluetoothHook extends ServiceHook {

    public BluetoothHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "bluetooth_manager";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The same name drives the binder lookup. The hidden stub's asInterface, called by
        // reflection, builds the interface, and a missing class throws ClassNotFoundException.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.bluetooth.IBluetoothManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
