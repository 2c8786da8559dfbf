/*
 * Builds the treasure card. The card is rejected when treasure_list is missing or too few of its
 * entries parse.
 */
package com.baidu.gamenow.tasks.mall.item;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.tasks.info.card.MallTreasureCardInfo;
import com.baidu.gamenow.tasks.info.card.TreasureInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a treasure card: module_data {"marquee", "treasure_list": [...]} ("more" is the card's link); null with
 * fewer than two treasures (a row holds two).
 */
public final class MallTreasureParser {
    private MallTreasureParser() {
    }

    public static MallTreasureCardInfo parseFromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("module_data");
        JSONArray list = data == null ? null : data.optJSONArray("treasure_list");
        // Without module_data or treasure_list there is nothing to show, so no card is built.
        if (list == null) {
            return null;
        }
        MallTreasureCardInfo info = new MallTreasureCardInfo();
        BaseCardInfoParser.fillFromJson(info, json);
        info.setMarqueeText(data.optString("marquee"));
        for (int i = 0; i < list.length(); i++) {
            // Entries that are not objects parse to null and are skipped.
            TreasureInfo treasure = TreasureInfo.parseFromJson(list.optJSONObject(i));
            if (treasure != null) {
                info.getTreasureList().add(treasure);
            }
        }
        // Example: three entries with one non-object leave two treasures, so the card is kept; one
        // valid treasure gives null.
        return info.getTreasureList().size() < 2 ? null : info;
    }
}
