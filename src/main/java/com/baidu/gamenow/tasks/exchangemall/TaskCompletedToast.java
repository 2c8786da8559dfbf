/*
 * Runnable singleton that shows the task-completed hint toast with the application context, posted
 * to the UI handler after a status query finds a rewardable task.
 */
package com.baidu.gamenow.tasks.exchangemall;

import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.tasks.R;
import com.baidu.searchbox.common.runtime.AppRuntime;

final class TaskCompletedToast implements Runnable {
    public static final TaskCompletedToast INSTANCE = new TaskCompletedToast();

    TaskCompletedToast() {
    }

    @Override
    public final void run() {
        CommonUtils.showToastById(AppRuntime.getAppContext(), R.string.task_completed_hint, 1);
    }
}
