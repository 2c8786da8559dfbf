/*
 * Builds a GiftExchangeInfo by first filling the shared exchange-item fields via
 * ExchangeItemParser, then adding the integer "type" and "number" fields.
 */
package com.baidu.gamenow.tasks.mall;

import com.baidu.gamenow.tasks.exchangemall.ExchangeItemParser;

import org.json.JSONObject;

public class ItemInfoParser {

    public static GiftExchangeInfo fillFromJson(GiftExchangeInfo info,
                                                JSONObject jsonObject) {
        ExchangeItemParser.fillFromJson(info, jsonObject);
        if (jsonObject != null && info != null) {
            // optInt gives 0 when a key is absent or not numeric.
            info.setType(jsonObject.optInt("type"));
            info.setNumber(jsonObject.optInt("number"));
            return info;
        }
        return null;
    }

    public static GiftExchangeInfo parseFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new GiftExchangeInfo(), jsonObject);
    }
}
