package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.service.action.ActionInfoParser;

import org.json.JSONObject;

/**
 * Maps one withdrawal option from JSON onto a CashOptionInfo: amount, description, remaining time,
 * and progress counters with their targets. It also reads condition flags, app name, a jump action
 * parsed by ActionInfoParser, the activity id and the withdrawal count. parseFromJson allocates
 * the object and fillFromJson fills it.
 */
public class WithdrawOptionInfoParser {
    public static CashOptionInfo fillFromJson(CashOptionInfo cashOptionInfo, JSONObject jSONObject) {
        if (jSONObject == null || cashOptionInfo == null) {
            cashOptionInfo = null;
        } else {
            cashOptionInfo.setId(jSONObject.optInt("id"));
            // The cash amount is an int, while the remaining time is read as a long.
            cashOptionInfo.setCashNumber(jSONObject.optInt("cash_number"));
            cashOptionInfo.setWithdrawalDesc(jSONObject.optString("withdrawal_desc"));
            cashOptionInfo.setRemainTime(jSONObject.optLong("remain_time"));
            // Each progress value has a current/target pair: "current_days" against "login_days",
            // "current_click_times" against "click_times", and "current_score" against "score"; an
            // absent key gives 0.
            cashOptionInfo.setLoginDays(jSONObject.optInt("login_days"));
            cashOptionInfo.setCurrentDays(jSONObject.optInt("current_days"));
            cashOptionInfo.setCurrentClickTimes(jSONObject.optInt("current_click_times"));
            cashOptionInfo.setClickTimes(jSONObject.optInt("click_times"));
            cashOptionInfo.setScore(jSONObject.optInt("score"));
            cashOptionInfo.setCurrentScore(jSONObject.optInt("current_score"));
            cashOptionInfo.setConditionType(jSONObject.optInt("condition_type"));
            // Absent boolean keys read as false, so a missing "has_condition" is treated as having
            // no condition.
            cashOptionInfo.setHasCondition(jSONObject.optBoolean("has_condition"));
            cashOptionInfo.setNewUser(jSONObject.optBoolean("new_user"));
            cashOptionInfo.setAppName(jSONObject.optString("app_name"));
            // If "jump_info" is missing or is not an object, ActionInfoParser receives null.
            cashOptionInfo.setJumpInfo(ActionInfoParser.parseFromJson(jSONObject.optJSONObject("jump_info")));
            cashOptionInfo.setActivityId(jSONObject.optInt("activity_id"));
            cashOptionInfo.setWithdrawalTimes(jSONObject.optInt("withdrawal_times"));
        }
        return cashOptionInfo;
    }

    public static CashOptionInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new CashOptionInfo(), jSONObject);
    }
}
