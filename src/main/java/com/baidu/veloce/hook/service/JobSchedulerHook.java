/*
 * Gives ServiceHook the job scheduler's ServiceManager name and its interface, which
 * IJobScheduler.Stub.asInterface builds over the binder registered under that name. Calls then
 * pass through the inherited default registry.
 */
package com.baidu.veloce.hook.service;

import android.content.Context;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hooks the job scheduler service.
 */
public class JobSchedulerHook extends ServiceHook {

    public JobSchedulerHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.JOB_SCHEDULER_SERVICE;
    }

    @Override
    Object getService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // ServiceHook.install calls this before putService swaps the cached binder, so the
        // interface wraps the real service. A null binder makes asInterface return null, and
        // install then throws IllegalStateException.
        return ReflectUtil.invokeStaticMethod(Class.forName("android.app.job.IJobScheduler$Stub"), "asInterface",
                ServiceUtil.getBinder(getServiceName()));
    }
}
