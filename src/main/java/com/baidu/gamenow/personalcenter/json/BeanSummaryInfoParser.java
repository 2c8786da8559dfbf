/*
 * Copies a bean summary (title, beans earned today, base rate, total beans and total cash) from a
 * JSON object into the caller's info object and returns that same object.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class BeanSummaryInfoParser {
    public static BeanSummaryInfo fillFromJson(BeanSummaryInfo beanSummaryInfo, JSONObject jSONObject) {
        // If either argument is null, the result is null and nothing is written.
        if (jSONObject == null || beanSummaryInfo == null) {
            return null;
        }
        beanSummaryInfo.setTitle(jSONObject.optString("title"));
        // The JSON library gives 0 for a numeric key that is absent.
        beanSummaryInfo.setTodayEarnedBeans(jSONObject.optLong("today_earned_beans"));
        beanSummaryInfo.setBaseRate(jSONObject.optLong("base_rate"));
        beanSummaryInfo.setTotalBean(jSONObject.optLong("total_bean"));
        beanSummaryInfo.setTotalCash(jSONObject.optLong("total_cash"));
        return beanSummaryInfo;
    }
}
