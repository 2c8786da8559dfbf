/*
 * Gives ServiceHook the clipboard service, named by the public Context constant, and its hidden
 * IClipboard interface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the clipboard service.
 */
public class ClipboardHook extends ServiceHook {

    public ClipboardHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.CLIPBOARD_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The binder registered under that constant is turned into the interface by reflection on
        // the hidden stub. A missing stub class throws ClassNotFoundException.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.content.IClipboard$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
