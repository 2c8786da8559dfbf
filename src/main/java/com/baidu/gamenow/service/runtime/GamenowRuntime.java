package com.baidu.gamenow.service.runtime;

import kotlin.Metadata;

import com.baidu.gamenow.service.runtime.ioc.ITaskModuleIoc;
import com.baidu.gamenow.service.runtime.ioc.IDistributeModuleIoc;
import com.baidu.gamenow.service.runtime.ioc.IFuncMiddleIoc;
import com.baidu.gamenow.service.runtime.impl.FuncMiddleManager;
import com.baidu.gamenow.tasks.ioc.TaskModuleHolder;
import com.baidu.gamenow.gamedistribute.ioc.GameDistributeHolder;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c7\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0007J\b\u0010\u0005\u001a\u00020\u0006H\u0007J\b\u0010\u0007\u001a\u00020\bH\u0007\u00a8\u0006\t", d2 = {"Lcom/baidu/gamenow/service/runtime/GamenowRuntime;", "", "()V", "getDistributeIoc", "Lcom/baidu/gamenow/service/runtime/ioc/IDistributeModuleIoc;", "getFuncMiddleManager", "Lcom/baidu/gamenow/service/runtime/ioc/IFuncMiddleIoc;", "getTaskModuleIoc", "Lcom/baidu/gamenow/service/runtime/ioc/ITaskModuleIoc;", "service_common_libs_release"})
public final class GamenowRuntime
{
    public static final GamenowRuntime INSTANCE = new GamenowRuntime();

    public final IDistributeModuleIoc getDistributeIoc()
    {
        return GameDistributeHolder.getDistributeIoc();
    }

    public final IFuncMiddleIoc getFuncMiddleManager()
    {
        return (IFuncMiddleIoc) new FuncMiddleManager();
    }

    public final ITaskModuleIoc getTaskModuleIoc()
    {
        return TaskModuleHolder.getTaskModuleIoc();
    }

    private GamenowRuntime()
    {
    }
}
