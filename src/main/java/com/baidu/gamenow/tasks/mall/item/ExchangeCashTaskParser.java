package com.baidu.gamenow.tasks.mall.item;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.tasks.info.card.MallPageTabInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The mall page's tab card and its reader: module_data {"tabs": [{"name", "task_id"}, ...]}, each
 * tab jumping to the card whose type is its task_id. Null with fewer than two tabs.
 */
public final class ExchangeCashTaskParser extends BaseCardInfo {
    private final ArrayList<MallPageTabInfo> tasks = new ArrayList<>();

    public ArrayList<MallPageTabInfo> getTasks() {
        return tasks;
    }

    public static ExchangeCashTaskParser parseFromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("module_data");
        JSONArray tabs = data == null ? null : data.optJSONArray("tabs");
        if (tabs == null) {
            return null;
        }
        ExchangeCashTaskParser info = new ExchangeCashTaskParser();
        BaseCardInfoParser.fillFromJson(info, json);
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject tab = tabs.optJSONObject(i);
            if (tab != null) {
                MallPageTabInfo tabInfo = new MallPageTabInfo();
                tabInfo.setName(tab.optString("name"));
                tabInfo.setTaskId(tab.optInt("task_id"));
                tabInfo.setLogId(info.getLogId());
                info.tasks.add(tabInfo);
            }
        }
        return info.tasks.size() < 2 ? null : info;
    }
}
