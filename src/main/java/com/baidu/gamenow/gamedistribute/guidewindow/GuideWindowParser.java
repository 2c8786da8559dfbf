/*
 * Static-only parser; the private constructor prevents instances.
 */
package com.baidu.gamenow.gamedistribute.guidewindow;

import android.text.TextUtils;

import com.baidu.gamenow.service.action.ActionInfoParser;

import org.json.JSONObject;

/**
 * Reads {"img_url": "...", "action": {"path": ..., "data": ...}}; null without an image.
 */
public final class GuideWindowParser {
    private GuideWindowParser() {
    }

    public static GuideWindowInfo parse(JSONObject json) {
        // optString gives an empty string for a missing img_url, so both a null json and a window
        // without an image return null before anything is built.
        if (json == null || TextUtils.isEmpty(json.optString("img_url"))) {
            return null;
        }
        GuideWindowInfo info = new GuideWindowInfo();
        info.setImgUrl(json.optString("img_url"));
        info.setAction(ActionInfoParser.parseFromJson(json.optJSONObject("action")));
        return info;
    }
}
