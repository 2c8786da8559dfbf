/*
 * Points ServiceHook at the media session service, whose interface is built by reflection from
 * ISessionManager.Stub.asInterface over the binder registered under Context.MEDIA_SESSION_SERVICE.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the media session service.
 */
public class MediaSessionHook extends ServiceHook {

    public MediaSessionHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.MEDIA_SESSION_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Class.forName throws ClassNotFoundException where the platform lacks this class, and
        // that exception propagates out of install.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.media.session.ISessionManager$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
