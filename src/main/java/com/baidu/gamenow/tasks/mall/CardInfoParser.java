/*
 * Builds a CardInfo from JSON: the nested "info" object is parsed by ItemInfoParser, and the two
 * flags read as false when absent.
 */
package com.baidu.gamenow.tasks.mall;

import org.json.JSONObject;

public class CardInfoParser {

    public static CardInfo fillFromJson(CardInfo info, JSONObject jsonObject) {
        if (jsonObject != null && info != null) {
            // A missing or non-object "info" becomes a null item.
            info.setInfo(ItemInfoParser.parseFromJson(jsonObject.optJSONObject("info")));
            info.setUnUsed(jsonObject.optBoolean("un_used"));
            info.setValid(jsonObject.optBoolean("is_valid"));
            return info;
        }
        return null;
    }

    public static CardInfo parseFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new CardInfo(), jsonObject);
    }
}
