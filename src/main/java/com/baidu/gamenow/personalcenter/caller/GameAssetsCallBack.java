package com.baidu.gamenow.personalcenter.caller;

import org.json.JSONObject;

/**
 * Gets the user's game assets (coins, coupons, cash, withdrawal status) as the server sent them.
 */
public interface GameAssetsCallBack {
    void getGameCoins(JSONObject assets);
}
