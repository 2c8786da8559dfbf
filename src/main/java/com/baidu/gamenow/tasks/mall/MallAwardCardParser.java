/*
 * Builds a MallAwardCardInfo from card JSON: BaseCardInfoParser fills the shared card fields, then
 * RewardInfoParser turns each object in "module_data" into an award. MallAwardCardInfo.Companion
 * calls this and then runs BaseCardInfoParser again.
 */
package com.baidu.gamenow.tasks.mall;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallAwardCardParser {

    public static MallAwardCardInfo fillFromJson(MallAwardCardInfo info, JSONObject jsonObject) {
        BaseCardInfoParser.fillFromJson(info, jsonObject);
        if (jsonObject == null || info == null) return null;
        JSONArray jsonArray = jsonObject.optJSONArray("module_data");
        List<RewardInfo> arrayList;
        RewardInfo awardInfo;
        // Without a "module_data" array, the card keeps its default empty award list.
        if (jsonArray != null) {
            arrayList = new ArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                awardInfo = RewardInfoParser.parseFromJson(jsonArray.optJSONObject(i));
                // A non-object element gives null from optJSONObject and so from RewardInfoParser.
                // An array of three with one such element therefore yields two awards.
                if (awardInfo != null) {
                    arrayList.add(awardInfo);
                }
            }

            info.setAwardInfo(arrayList);
        }
        return info;
    }

    public static MallAwardCardInfo parseFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new MallAwardCardInfo(), jsonObject);
    }
}
