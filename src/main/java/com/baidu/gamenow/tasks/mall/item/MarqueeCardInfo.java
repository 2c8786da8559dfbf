/*
 * Marquee card holding its text lines, read from module_data.texts.
 */
package com.baidu.gamenow.tasks.mall.item;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A marquee card: its lines, module_data {"texts": [...]}; null without a line.
 */
public final class MarqueeCardInfo extends BaseCardInfo {
    private final ArrayList<String> texts = new ArrayList<>();

    public ArrayList<String> getTexts() {
        return texts;
    }

    public static MarqueeCardInfo parseFromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("module_data");
        JSONArray array = data == null ? null : data.optJSONArray("texts");
        // A missing array and an empty array are both rejected before the card is built.
        if (array == null || array.length() == 0) {
            return null;
        }
        MarqueeCardInfo info = new MarqueeCardInfo();
        BaseCardInfoParser.fillFromJson(info, json);
        for (int i = 0; i < array.length(); i++) {
            // Every entry is added as its string form, so the number of lines matches the array's
            // length.
            info.texts.add(array.optString(i));
        }
        return info;
    }
}
