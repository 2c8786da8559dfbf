/*
 * Gives ServiceHook the content service, registered as "content", and its hidden IContentService
 * interface.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the content service (sync and content observers).
 */
public class ContentHook extends ServiceHook {

    public ContentHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "content";
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The binder looked up under the same name is wrapped by calling the hidden stub's
        // asInterface through reflection. A missing stub class throws ClassNotFoundException.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.content.IContentService$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
