/*
 * Builds a MallTaskCardInfo in three steps. BaseCardInfoParser fills the shared card fields,
 * MallTaskInfoParser turns each object in "task_list" into a MallTaskInfo, and checkMissions
 * validates the result. A card that fails that check yields null, so callers must handle null even
 * for non-null JSON.
 */
package com.baidu.gamenow.tasks.mall;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskListParser {

    public static MallTaskCardInfo fillFromJson(MallTaskCardInfo info,
                                                JSONObject jsonObject) {
        BaseCardInfoParser.fillFromJson(info, jsonObject);
        if (jsonObject != null && info != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("task_list");
            if (jsonArray != null) {
                ArrayList arrayList = new ArrayList(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    MallTaskInfo mallTaskInfo = MallTaskInfoParser.parseFromJson(jsonArray.optJSONObject(i));
                    // Entries that the task parser rejects are skipped rather than stored as null.
                    if (mallTaskInfo != null) {
                        arrayList.add(mallTaskInfo);
                    }
                }
                info.setTaskList(arrayList);
            }
            // This check runs even without a "task_list" array, on whatever list the card already
            // holds.
            if (!info.checkMissions()) {
                return null;
            }
            return info;
        }
        return null;
    }

    public static MallTaskCardInfo parseFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new MallTaskCardInfo(), jsonObject);
    }
}
