/*
 * Makes window-session calls that add or lay out a window report the host package. For add,
 * addToDisplay, their without-input-channel variants and relayout, the first
 * WindowManager.LayoutParams argument gets its packageName set to the host's before the call
 * continues.
 */
package com.baidu.veloce.hook.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WindowManagerHandler extends HandlerRegistry {
    public WindowManagerHandler(Context context) {
        super(context);
    }

    @Override
    protected void registerHandlers() {
        handlers.put("add", new LayoutParamsPackageHook(context));
        handlers.put("addToDisplay", new LayoutParamsPackageHook(context));
        handlers.put("addWithoutInputChannel", new LayoutParamsPackageHook(context));
        handlers.put("addToDisplayWithoutInputChannel", new LayoutParamsPackageHook(context));
        handlers.put("relayout", new LayoutParamsPackageHook(context));
    }

    private class LayoutParamsPackageHook extends InvocationHook {
        public LayoutParamsPackageHook(Context context) {
            super(context);
        }

        /**
         * Returns the index of the first LayoutParams argument, or -1 for a null or empty array or
         * no match. Later LayoutParams arguments are not touched.
         */
        int indexOfLayoutParams(Object[] args) {
            if (null != args && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof WindowManager.LayoutParams) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) throws ClassNotFoundException,
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            if (null != args && args.length > 0) {
                int idx = indexOfLayoutParams(args);
                if (idx >= 0) {
                    // The object is changed in place, so the caller's own LayoutParams keeps the
                    // host package name after the call.
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) args[idx];
                    if (!TextUtils.equals(layoutParams.packageName, context.getPackageName())) {
                        // 窗口参数的packageName统一替换为宿主包名
                        layoutParams.packageName = context.getPackageName();
                    }
                }
            }
            return super.beforeHook(receiver, method, args);
        }
    }
}
