/*
 * Builds a MissionList from the response data object by reading its gamelist array and parsing
 * each entry with MissionListItemParser.
 */
package com.baidu.gamenow.gamedistribute.rule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MissionListParser {

    private static final String KEY_ITEMS = "gamelist";

    public static MissionList fillFromJson(MissionList info, JSONObject jsonObject){
        if (jsonObject == null || info == null) {
            return null;
        }
        JSONArray array = jsonObject.optJSONArray(KEY_ITEMS);
        if (array != null) {
            ArrayList<MissionListItemInfo> itemInfos = new ArrayList<>(array.length());
            // Entries that are not JSON objects give null from optJSONObject and then from parse,
            // and are skipped. So the list can be shorter than the array: a 3-element array with
            // one string yields 2 items.
            for (int i = 0; i < array.length(); ++i) {
                MissionListItemInfo taskItemInfo = MissionListItemParser.parse(array.optJSONObject(i));
                if (taskItemInfo != null) {
                    itemInfos.add(taskItemInfo);
                }
            }
            // Without a gamelist array the items are left unset rather than set to an empty list.
            info.setItems(itemInfos);
        }
        return info;
    }

    public static MissionList parse(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new MissionList(), jsonObject);
    }
}
