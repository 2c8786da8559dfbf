package com.baidu.gamenow.tasks.ioc;

import com.baidu.gamenow.service.runtime.ioc.ITaskModuleIoc;

/**
 * Holds the tasks module's side of GamenowRuntime; the tasks module registers it when it starts.
 * Until then the opened games are counted nowhere.
 */
public final class TaskModuleHolder {
    private static volatile ITaskModuleIoc taskModuleIoc = new ITaskModuleIoc() {
        @Override
        public void insertHistory() {
        }
    };

    private TaskModuleHolder() {
    }

    public static ITaskModuleIoc getTaskModuleIoc() {
        return taskModuleIoc;
    }

    public static void register(ITaskModuleIoc ioc) {
        taskModuleIoc = ioc;
    }
}
