/*
 * Turns one task JSON object into a MallTaskInfo. It fills the base card fields first and then the
 * task fields, and it keeps the result only when the task's own checkMallTaskInfo accepts it.
 */
package com.baidu.gamenow.tasks.mall;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.action.ActionInfoParser;

import org.json.JSONObject;

/**
 * Reads one task of a task list.
 */
public final class MallTaskInfoParser {
    private MallTaskInfoParser() {
    }

    /** Null for null json, a task without id, or one checkMallTaskInfo rejects. */
    public static MallTaskInfo parseFromJson(JSONObject json) {
        // The id check runs before any object is built, so a task without task_id costs no
        // parsing.
        if (json == null || json.optString("task_id").isEmpty()) {
            return null;
        }
        MallTaskInfo info = new MallTaskInfo();
        BaseCardInfoParser.fillFromJson(info, json);
        info.setTaskId(json.optString("task_id"));
        info.setTaskType(json.optInt("task_type"));
        // type and reward_type default to 1 when absent, while the other ints default to 0.
        info.setType(json.optInt("type", 1));
        info.setTaskTitle(json.optString("task_title"));
        info.setTaskDesc(json.optString("task_desc"));
        info.setTaskIcon(json.optString("task_icon"));
        info.setTaskCoins(json.optInt("task_coins"));
        info.setRewardType(json.optInt("reward_type", 1));
        info.setTaskTotalSize(json.optInt("task_total_size"));
        info.setTaskCompletedSize(json.optInt("task_completed_size"));
        info.setCanReward(json.optBoolean("can_reward"));
        info.setCoinsPerCent(json.optInt("coins_per_cent"));
        info.setDuration(json.optInt("duration"));
        info.setDisableTime(json.optInt("disable_time"));
        info.setButtonJump(ActionInfoParser.parseFromJson(json.optJSONObject("button_jump")));
        // The task is fully filled before it is checked, so the check sees every field.
        return info.checkMallTaskInfo() ? info : null;
    }
}
