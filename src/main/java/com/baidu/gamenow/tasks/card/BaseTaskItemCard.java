/*
 * Binds a mall task to a row and wires its one button. onBindView takes a MallTaskInfo from the
 * item and fills the icon, texts, reward and progress. It then picks the button's label, and
 * whether it is enabled, from the task's rewardable and completed flags. A tap asks
 * MallTaskManager for the reward when the task can be rewarded. Otherwise it calls
 * onTaskButtonClick, which subclasses may override and which by default routes to the task's jump.
 * The last bound task is kept for getTaskId.
 */
package com.baidu.gamenow.tasks.card;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.exchangemall.MallTaskManager;
import com.baidu.gamenow.tasks.mall.MallTaskInfo;
import com.baidu.gamenow.ui.view.RecyclerImageView;

/**
 * A task row: icon, title, description, reward and a button. The button takes a rewardable task's
 * reward; for an unfinished task it does the task (onTaskButtonClick, by default its jump).
 */
public abstract class BaseTaskItemCard extends AbsCardCreator {
    private MallTaskInfo taskInfo;

    @Override
    protected int layout() {
        return R.layout.task_item_card;
    }

    @Override
    protected void onCreateView(View view) {
    }

    /** The id of the task bound last; empty before the first bind. */
    public String getTaskId() {
        return taskInfo == null ? "" : taskInfo.getTaskId();
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int position) {
        super.onBindView(commonItemInfo, position);
        Object data = commonItemInfo == null ? null : commonItemInfo.getItemData();
        // Any other item data leaves the row as it was, and getTaskId keeps returning the previous
        // task's id.
        if (!(data instanceof MallTaskInfo)) {
            return;
        }
        final MallTaskInfo task = (MallTaskInfo) data;
        taskInfo = task;
        ((RecyclerImageView) getViewById(R.id.task_icon)).loadImage(R.drawable.game_icon_default, task.getTaskIcon(), this);
        ((TextView) getViewById(R.id.task_title)).setText(task.getTaskTitle());
        ((TextView) getViewById(R.id.task_desc)).setText(task.getTaskDesc());
        TextView reward = (TextView) getViewById(R.id.task_reward);
        reward.setText("+" + task.getRewardText());
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized to one
        // text line; a null icon clears any icon left from an earlier bind.
        Drawable icon = task.getTaskButtonDrawable();
        if (icon != null) {
            int size = reward.getLineHeight();
            icon.setBounds(0, 0, size, size);
        }
        reward.setCompoundDrawables(icon, null, null, null);
        ((TextView) getViewById(R.id.task_progress)).setText(
                getContext().getString(R.string.task_progress, task.getTaskCompletedSize(), task.getTaskTotalSize()));
        TextView button = (TextView) getViewById(R.id.task_button);
        if (task.isCanReward()) {
            button.setText(R.string.task_button_reward);
        } else if (task.isCompleted()) {
            button.setText(R.string.task_button_done);
        } else {
            button.setText(R.string.task_button_go);
        }
        // The button is disabled only for a completed task with no reward left to take.
        button.setEnabled(task.isCanReward() || !task.isCompleted());
        // The listener holds the task bound here, and each bind sets a new listener.
        button.setOnClickListener(v -> {
            if (task.isCanReward()) {
                MallTaskManager.getTaskReward$default(MallTaskManager.companion.getInstance(), getActivity(),
                        task.getTaskId(), null, null, "mallPage", 12, null);
            } else if (!task.isCompleted()) {
                onTaskButtonClick(task);
            }
        });
    }

    /**
     * Called on a tap for a task that is neither rewardable nor completed.
     */
    public void onTaskButtonClick(MallTaskInfo mallTaskInfo) {
        PageRouter.route(getActivity(), mallTaskInfo.getButtonJump());
    }
}
