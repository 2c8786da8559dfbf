/*
 * Reads the task summary from JSON: coin, coupon and cash totals, flags for which task kinds
 * exist, a bean rate and the withdrawal state. Each key is read with an opt getter, so an absent
 * key leaves 0 or false rather than failing.
 */
package com.baidu.gamenow.tasks.mall;

import org.json.JSONObject;

public class TaskSummaryParser {

    public static TaskSummaryInfo fillFromJson(TaskSummaryInfo info,
                                               JSONObject jsonObject) {
        if (jsonObject != null && info != null) {
            info.setCoinNumber(jsonObject.optInt("coin_number"));
            info.setCouponNumber(jsonObject.optInt("coupon_number"));

            // Cash and the withdrawal value are read as long, the other counts as int.
            info.setCashNumber(jsonObject.optLong("cash_number"));

            info.setHasRankTask(jsonObject.optBoolean("has_rank_task"));
            info.setHasMissionTask(jsonObject.optBoolean("has_mission_task"));
            info.setHasCashmatchTask(jsonObject.optBoolean("has_cashmatch_task"));
            // These three are integers, not booleans like the has_ fields above.
            info.setHasMalltaskReward(jsonObject.optInt("has_malltask_reward"));
            info.setHasTodoMalltask(jsonObject.optInt("has_todo_malltask"));
            info.setHasTreasureTask(jsonObject.optInt("has_treasure_task"));

            info.setBeanRate(jsonObject.optInt("bean_rate"));

            info.setWithdrawStatus(jsonObject.optInt("withdraw_status"));
            info.setWithdrawValue(jsonObject.optLong("withdraw_value"));
            return info;
        }
        return null;
    }

    public static TaskSummaryInfo parseFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new TaskSummaryInfo(), jsonObject);
    }
}
