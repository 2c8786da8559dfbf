/*
 * Maps one flat JSON object of asset fields onto an AssetInfo: coupon id, type, multiple,
 * remaining time, display texts, icon, usage flags, and account, code and password strings.
 * parseFromJson allocates the object and fillFromJson fills it, returning null if either input is
 * null.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class GameAssetInfoParser {
    public static AssetInfo fillFromJson(AssetInfo assetInfo, JSONObject jSONObject) {
        if (jSONObject == null || assetInfo == null) {
            assetInfo = null;
        } else {
            assetInfo.setCouponId(jSONObject.optString("coupon_id"));
            assetInfo.setType(jSONObject.optString("type"));
            // An absent "multiple" reads as 0, not 1, so callers must treat 0 as unset.
            assetInfo.setMultiple(jSONObject.optInt("multiple"));
            assetInfo.setRemainTime(jSONObject.optLong("remain_time"));
            assetInfo.setTitle(jSONObject.optString("title"));
            assetInfo.setDesc(jSONObject.optString("desc"));
            assetInfo.setSummary(jSONObject.optString("summary"));
            assetInfo.setDescDetail(jSONObject.optString("desc_detail"));
            assetInfo.setIconUrl(jSONObject.optString("icon_url"));
            // "is_using" and "is_enable" are stored as raw integers with no boolean conversion,
            // and an absent key gives 0.
            assetInfo.setUsing(jSONObject.optInt("is_using"));
            assetInfo.setEnable(jSONObject.optInt("is_enable"));
            assetInfo.setAccount(jSONObject.optString("account"));
            assetInfo.setCode(jSONObject.optString("code"));
            assetInfo.setPassword(jSONObject.optString("password"));
        }
        return assetInfo;
    }

    public static AssetInfo parseFromJson(JSONObject jSONObject) {
        // A null input, for example a card with no "module_data", returns null without allocating.
        return jSONObject == null ? null : fillFromJson(new AssetInfo(), jSONObject);
    }
}
