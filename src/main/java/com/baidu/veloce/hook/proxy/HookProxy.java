package com.baidu.veloce.hook.proxy;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.helper.compat.ActivityThreadAccess;
import com.baidu.veloce.hook.base.BaseHook;
import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.VeloceAppInstrumentation;
import com.baidu.veloce.util.reflect.ReflectUtil;

import reflect.system.android.app.ActivityThread;

/**
 * Puts VeloceAppInstrumentation around the process's Instrumentation, through which the
 * framework creates and drives the hosted app's application and activities.
 */
public class HookProxy extends BaseHook {
    private static final String TAG = "HookProxy";
    private static VeloceAppInstrumentation sInstrumentation;

    public HookProxy(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return null;
    }

    @Override
    protected void install() {
        init(context);
        if (sInstrumentation == null) {
            throw new IllegalStateException("No ActivityThread");
        }
    }

    /**
     * Wraps ActivityThread's Instrumentation once; later calls keep the wrapper in place.
     */
    public static synchronized void init(Context context) {
        Object thread = ActivityThreadAccess.currentActivityThread();
        if (thread == null) {
            return;
        }
        Instrumentation base = ActivityThread.mInstrumentation.get(thread);
        if (base instanceof VeloceAppInstrumentation) {
            sInstrumentation = (VeloceAppInstrumentation) base;
            return;
        }
        sInstrumentation = new VeloceAppInstrumentation(context, base);
        ActivityThread.mInstrumentation.set(thread, sInstrumentation);
        VeloceLog.i(TAG, "VeloceAppInstrumentation installed");
    }

    /**
     * The activity calls its own start, resume and stop through its mInstrumentation, which it
     * took from ActivityThread when attached: point it at the wrapper.
     */
    public static void hookActivity(Activity activity) {
        if (sInstrumentation != null) {
            ReflectUtil.setFieldValue(activity, "mInstrumentation", sInstrumentation);
        }
    }

    /**
     * The hosted application is being created in this process: its later activities need the
     * wrapper in place.
     */
    public static void hookApplication(Application application) {
        init(application);
    }
}
