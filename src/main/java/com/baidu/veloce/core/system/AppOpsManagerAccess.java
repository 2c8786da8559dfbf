/*
 * Turns a binder for the app-ops service into its hidden IAppOpsService interface. It calls the
 * framework's generated Stub.asInterface through reflection, because that class is not in the
 * public SDK.
 */
package com.baidu.veloce.core.system;

import android.os.IBinder;

import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * The hidden app-ops service interface (IAppOpsService).
 */
public class AppOpsManagerAccess {

    public static Object asInterface(IBinder binder) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return ReflectUtil.invokeStaticMethod(Class.forName("com.android.internal.app.IAppOpsService$Stub"),
                "asInterface", binder);
    }
}
