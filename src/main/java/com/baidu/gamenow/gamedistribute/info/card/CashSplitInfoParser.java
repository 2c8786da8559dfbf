package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A cash split race card (ExchangeGameCard): a title row and its "list" of games.
 */
public class CashSplitInfoParser extends GameListInfoParser {
    public static CashSplitInfoParser parseFromJson(JSONObject json) {
        return fill(new CashSplitInfoParser(), json);
    }
}
