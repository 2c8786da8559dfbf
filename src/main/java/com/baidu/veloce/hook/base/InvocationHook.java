/*
 * Wraps one reflective call with before and after callbacks, lets subclasses replace the return
 * value, and logs calls slower than 5 ms. Subclasses override beforeHook to skip the call and
 * afterHook to inspect the result, and call setResult to substitute it.
 */
package com.baidu.veloce.hook.base;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.core.PermissionChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvocationHook {

    private static final String TAG = InvocationHook.class.getSimpleName();
    protected final Context context;

    /**
     * Per-call override slot, reset at the start of each doHookInner. That method is synchronized,
     * so concurrent calls on one instance cannot mix their results.
     */
    private Object result = null;
    private boolean hasResult = false;

    public InvocationHook(Context context) {
        this.context = context;
    }

    public synchronized Object doHookInner(Object proxy, Method method, Object[] args)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        long now = System.currentTimeMillis();
        try {
            hasResult = false;
            result = null;
            Object returnValue = null;
            // beforeHook returning true skips the original call
            if (!beforeHook(proxy, method, args)) {
                // Invokes method on the proxy argument itself. Its exceptions, including
                // InvocationTargetException, propagate after the timing log.
                returnValue = method.invoke(proxy, args);
            }
            afterHook(proxy, method, args, returnValue);
            // hasResult tells setResult(null) apart from no override, so a handler can force a
            // null return.
            return !hasResult ? returnValue : result;
        } finally {
            now = System.currentTimeMillis() - now;
            // The comparison is strictly greater: a call measured at 5 ms is not logged, but one
            // at 6 ms is.
            if (now > 5) {
                VeloceLog.i(TAG, String.format("doHookInner method(%s.%s) cost %s ms", method.getDeclaringClass().getName(), method.getName(), now));
            }
        }
    }

    public void setResult(Object result) {
        this.result = result;
        this.hasResult = true;
    }

    protected void afterHook(Object proxy, Method method, Object[] args, Object result) throws IllegalAccessException {

    }

    public boolean isPermitted(String pkg) {
        return PermissionChecker.isPermitted(pkg);
    }

    protected boolean beforeHook(Object proxy, Method method, Object[] args)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return false;
    }

    public boolean isCurrentPackage(String pkg) {
        return TextUtils.equals(context.getPackageName(), pkg);
    }
}
