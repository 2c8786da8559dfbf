/*
 * Builds a banner card from module_data and rejects any banner without an image URL.
 */
package com.baidu.gamenow.tasks.mall.item;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.action.ActionInfoParser;
import com.baidu.gamenow.tasks.info.card.SingleImageCardInfo;

import org.json.JSONObject;

/**
 * Reads a banner card: module_data {"id", "image_url", "jump"}; null without an image.
 */
public final class AwardSingleImageParser {
    private AwardSingleImageParser() {
    }

    public static SingleImageCardInfo parseFromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("module_data");
        // A missing module_data and an empty image_url both give null, so no card is built.
        if (data == null || data.optString("image_url").isEmpty()) {
            return null;
        }
        SingleImageCardInfo info = new SingleImageCardInfo();
        // Base card fields are read from the outer json, not from module_data.
        BaseCardInfoParser.fillFromJson(info, json);
        info.setId(data.optString("id"));
        info.setImageUrl(data.optString("image_url"));
        info.setRouterInfo(ActionInfoParser.parseFromJson(data.optJSONObject("jump")));
        return info;
    }
}
