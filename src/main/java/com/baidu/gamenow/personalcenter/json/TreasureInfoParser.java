package com.baidu.gamenow.personalcenter.json;

import java.util.ArrayList;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses one treasure task card: base card fields, then scalar fields, then the "code_list" array
 * turned into CodeInfo objects. The finished card's own isValid() decides whether it is returned
 * or replaced by null.
 */
public class TreasureInfoParser {
    public static MyTreasureTaskCardInfo fillFromJson(MyTreasureTaskCardInfo myTreasureTaskCardInfo, JSONObject jSONObject) {
        // This runs before the null check, so it also gets null arguments.
        BaseCardInfoParser.fillFromJson(myTreasureTaskCardInfo, jSONObject);
        if (jSONObject == null || myTreasureTaskCardInfo == null) {
            myTreasureTaskCardInfo = null;
        } else {
            myTreasureTaskCardInfo.setTreasureId(jSONObject.optInt("treasure_id"));
            myTreasureTaskCardInfo.setTreasureType(jSONObject.optInt("treasure_type"));
            myTreasureTaskCardInfo.setName(jSONObject.optString("name"));
            myTreasureTaskCardInfo.setCover(jSONObject.optString("cover"));
            // "last_time" is a long, and "join_times" and "status" are ints that default to 0.
            myTreasureTaskCardInfo.setLastTime(jSONObject.optLong("last_time"));
            myTreasureTaskCardInfo.setJoinTimes(jSONObject.optInt("join_times"));
            myTreasureTaskCardInfo.setStatus(jSONObject.optInt("status"));
            // optJSONArray gives null when "code_list" is absent or is not an array.
            JSONArray optJSONArray = jSONObject.optJSONArray("code_list");
            // With no array the code list is never set, so it keeps whatever value the card
            // already held.
            if (optJSONArray != null) {
                // The capacity is the array length, since at most that many entries can be added.
                ArrayList<CodeInfo> arrayList = new ArrayList<>(optJSONArray.length());
                for (int i = 0; i < optJSONArray.length(); i++) {
                    CodeInfo parseFromJson = CodeInfoParser.parseFromJson(optJSONArray.optJSONObject(i));
                    // Elements that are not objects parse to null and are skipped, so [{..}, 5,
                    // {..}] gives two CodeInfo entries.
                    if (parseFromJson != null) {
                        arrayList.add(parseFromJson);
                    }
                }
                myTreasureTaskCardInfo.setCodeList(arrayList);
            }
            // An info that fails validation is dropped.
            myTreasureTaskCardInfo = myTreasureTaskCardInfo.isValid() ? myTreasureTaskCardInfo : null;
        }
        return myTreasureTaskCardInfo;
    }

    public static MyTreasureTaskCardInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new MyTreasureTaskCardInfo(), jSONObject);
    }
}
