package com.baidu.gamenow.gamedistribute.info.container;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The floating operation entry of a page: its "id", an "icon_url" or else a "lottie_url"
 * animation, the "jump_url" it opens, whether the user may close it ("can_close") and how often it
 * is shown at most ("max_show_count", 0 no limit).
 */
public class OperationEntryInfo implements Serializable {
    public String id;
    public String iconUrl;
    public String lottieUrl;
    public String jumpUrl;
    public boolean canClose;
    public int maxShowCount;

    /** Null without an id or without anything to show. */
    public static OperationEntryInfo parseFromJson(JSONObject json) {
        OperationEntryInfo info = new OperationEntryInfo();
        info.id = json.optString("id");
        info.iconUrl = json.optString("icon_url");
        info.lottieUrl = json.optString("lottie_url");
        info.jumpUrl = json.optString("jump_url");
        info.canClose = json.optBoolean("can_close", true);
        info.maxShowCount = json.optInt("max_show_count");
        if (info.id.isEmpty() || (info.iconUrl.isEmpty() && info.lottieUrl.isEmpty())) {
            return null;
        }
        return info;
    }
}
