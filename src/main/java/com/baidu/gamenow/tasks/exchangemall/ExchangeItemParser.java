package com.baidu.gamenow.tasks.exchangemall;

import com.baidu.gamenow.tasks.mall.GiftExchangeInfo;

import org.json.JSONObject;

/**
 * Fills the exchange item fields: exchange_id, name, icon and coin (the price in coins).
 */
public final class ExchangeItemParser {
    private ExchangeItemParser() {
    }

    /** Returns info, or null when either argument is null. */
    public static GiftExchangeInfo fillFromJson(GiftExchangeInfo info, JSONObject json) {
        if (info == null || json == null) {
            return null;
        }
        info.setExchangeId(json.optString("exchange_id"));
        info.setName(json.optString("name"));
        info.setIcon(json.optString("icon"));
        info.setCoin(json.optInt("coin"));
        return info;
    }
}
