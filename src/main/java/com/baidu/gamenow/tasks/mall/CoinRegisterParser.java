/*
 * Fills a MallCoinCardInfo from JSON: shared card fields via BaseCardInfoParser, then the coin
 * count, a rate and the register list. parseFromJson supplies a fresh instance, so it returns null
 * only for null JSON.
 */
package com.baidu.gamenow.tasks.mall;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.tasks.mall.register.RegisterInfo;
import com.baidu.gamenow.tasks.mall.register.RegisterInfoParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinRegisterParser {

    public static MallCoinCardInfo fillFromJson(MallCoinCardInfo info,
                                                JSONObject jsonObject) {
        BaseCardInfoParser.fillFromJson(info, jsonObject);
        if (jsonObject != null && info != null) {
            info.setCoinNumber(jsonObject.optInt("coin_number"));
            // The rate comes from the "base_rate" key as a long, and an absent key gives 0.
            info.setBeanRate(jsonObject.optLong("base_rate"));
            JSONArray jsonArray = jsonObject.optJSONArray("registers");

            // Without a "registers" array, setRegisters is not called and the card keeps its
            // previous list.
            if (jsonArray != null) {
                ArrayList arrayList = new ArrayList(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    RegisterInfo registerInfo = RegisterInfoParser.parseFromJson(jsonArray.optJSONObject(i));
                    // Entries that RegisterInfoParser rejects are dropped, so the list can be
                    // shorter than the array.
                    if (registerInfo != null) {
                        arrayList.add(registerInfo);
                    }
                }

                info.setRegisters(arrayList);
            }
            return info;
        }
        return null;
    }

    public static MallCoinCardInfo parseFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new MallCoinCardInfo(), jsonObject);
    }

}
