/*
 * Intercepts time-service calls by method name. setTime and setTimeZone are answered locally
 * without reaching the service. set has its package argument swapped for the host's and every
 * WorkSource argument cleared before it continues.
 */
package com.baidu.veloce.hook.handler;

import android.content.Context;
import android.os.Build;
import android.os.WorkSource;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 修改、设置系统时间api
 */
public class TimeServiceHandler extends HandlerRegistry {
    public TimeServiceHandler(Context context) {
        super(context);
    }


    @Override
    protected void registerHandlers() {
        handlers.put("set", new SetWorkSourceHook(context));
        handlers.put("setTimeZone", new SetTimeZoneHook(context));
        handlers.put("setTime", new SetTimeHook(context));
    }

    private class SetTimeHook extends InvocationHook {
        public SetTimeHook(Context context) {
            super(context);
        }

        @Override
        public synchronized Object doHookInner(Object receiver, Method method, Object[] args) {
            Object result;
            // From Lollipop on the answer is a boolean false; before that, null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                result = false;
            } else {
                result = null;
            }
            return result;
        }
    }

    private class SetTimeZoneHook extends InvocationHook {
        public SetTimeZoneHook(Context context) {
            super(context);
        }

        @Override
        public synchronized Object doHookInner(Object receiver, Method method, Object[] args) {
            // Always returns null, so the service never receives this time zone change.
            return null;
        }
    }

    /**
     * 替换第一个包名参数，并去掉WorkSource参数
     */
    private class SetWorkSourceHook extends InvocationHook {
        public SetWorkSourceHook(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // From N on, a String in args[0] is taken as the caller package and becomes the host
            // package; earlier versions keep args[0].
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && args[0] instanceof String) {
                args[0] = context.getPackageName();
            }

            if (null != args && args.length > 0) {
                // Unlike WifiServiceHook's WorkSourceStripper, this clears every WorkSource
                // argument, not only the first.
                for (int i = 0; i < args.length; i++) {
                    if (null != args[i] && args[i] instanceof WorkSource) {
                        args[i] = null;
                    }
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }
}
