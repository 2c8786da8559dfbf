/*
 * Wraps the Handler.Callback of the current ActivityThread's main handler in a VeloceAppCallback,
 * so handler messages pass through it first, and keeps any callback already set as its delegate.
 * Wrappers made here are kept, so enabling or disabling the hook reaches them too. A handler whose
 * callback is already a wrapper is left alone.
 */
package com.baidu.veloce.hook;

import android.content.Context;
import android.os.Handler;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.helper.compat.ActivityThreadAccess;
import com.baidu.veloce.hook.base.BaseHook;
import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.VeloceAppCallback;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

public class AppCallbackHook extends BaseHook {

    private static final String TAG = AppCallbackHook.class.getSimpleName();

    /**
     * Every wrapper this hook installed. setEnabled walks this list, so a wrapper missing from it
     * would keep its old state.
     */
    private List<VeloceAppCallback> callbacks = new ArrayList<>();

    public AppCallbackHook(Context context) {
        super(context);
    }

    @Override
    public HandlerRegistry createRegistry() {
        // There are no method handlers here because this hook intercepts handler messages, not
        // interface calls, so the registry stays null.
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        for(VeloceAppCallback callback : callbacks) {
            callback.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    protected void install() throws IllegalAccessException {
        Class<VeloceAppCallback> clazz = VeloceAppCallback.class;
        // Wrap the Handler.Callback of ActivityThread's main handler, unless it is already wrapped
        Handler mH = (Handler) ReflectUtil.getField(ActivityThreadAccess.currentActivityThread(), "mH");
        Object callback = ReflectUtil.getField(mH, "mCallback");

        // isInstance is false for null, so a handler with no callback still gets wrapped, with a
        // null delegate.
        if (!clazz.isInstance(callback)) {
            VeloceAppCallback appCallback;
            if (callback != null) {
                appCallback = new VeloceAppCallback(context, mH, (Handler.Callback) callback);
            } else {
                appCallback = new VeloceAppCallback(context, mH, null);
            }
            // Copies the current flag, so a disable made before install still holds.
            appCallback.setEnabled(isEnabled());
            callbacks.add(appCallback);
            ReflectUtil.setField(mH, "mCallback", appCallback);
            VeloceLog.i(TAG, "VeloceAppCallbackHook has installed");
        } else {
            VeloceLog.i(TAG, "VeloceAppCallbackHook has installed,skip");
        }
    }
}
