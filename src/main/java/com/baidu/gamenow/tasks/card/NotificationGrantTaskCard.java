/*
 * Task card for a task that asks the user to allow notifications. Tapping the task button opens
 * the system notification settings, and when the screen gets focus again the card checks whether
 * notifications are now on. If the task is found in the shared MallTaskManager and is not yet
 * completed, turning notifications on completes it and marks it rewardable before the manager is
 * asked to update the task status.
 */
package com.baidu.gamenow.tasks.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.tasks.container.TaskCardIds;
import com.baidu.gamenow.tasks.exchangemall.MallTaskManager;
import com.baidu.gamenow.tasks.mall.MallTaskInfo;

import java.util.HashMap;
import java.util.Map;

public final class NotificationGrantTaskCard extends BaseTaskItemCard {
    private HashMap _$_findViewCache;

    @Override
    public void onTaskButtonClick(MallTaskInfo mallTaskInfo) {
        // The task info argument is not read. The button only jumps to settings, and completion is
        // detected later in onGetFocus.
        Activity activity = getActivity();
        CommonUtils.jumpNotificationSetting(activity);
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onGetFocus() {
        // Looks up the task by this card's id in the manager's full task map. A missing id gives
        // null, and nothing changes.
        MallTaskInfo mallTaskInfo = (MallTaskInfo) ((Map) MallTaskManager.companion.getInstance().getAllTasks()).get(getTaskId());
        if (mallTaskInfo != null && !mallTaskInfo.isCompleted()) {
            Context context = getContext();
            // Returning with notifications enabled completes the task
            if (CommonUtils.isNotificationEnabled(context)) {
                // One completed unit plus the reward flag is the state set here, before the
                // manager's status update runs.
                mallTaskInfo.setTaskCompletedSize(1);
                mallTaskInfo.setCanReward(true);
                MallTaskManager.updateTaskStatus$default(MallTaskManager.companion.getInstance(), 6, null, null, 6, null);
            }
        }
        // The base focus handling runs last in every case, after any change to the task.
        super.onGetFocus();
    }

    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getNotificationGrantCardId();
    }
}
