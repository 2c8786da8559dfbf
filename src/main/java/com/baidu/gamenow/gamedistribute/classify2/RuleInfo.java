package com.baidu.gamenow.gamedistribute.classify2;

import com.baidu.android.cf.infos.GroupContainerInfo;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Data of a page that shows a title and loads its content from a URL.
 */
public class RuleInfo extends GroupContainerInfo implements Serializable {
    private String title = "";
    private String url = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** {"title", "url"}; null without a url. */
    public static RuleInfo parseFromJson(JSONObject json) {
        return parseFromJson(json, new RuleInfo());
    }

    protected static <T extends RuleInfo> T parseFromJson(JSONObject json, T info) {
        info.setTitle(json.optString("title"));
        info.setUrl(json.optString("url"));
        return info.getUrl().isEmpty() ? null : info;
    }
}
