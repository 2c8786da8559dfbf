package com.baidu.gamenow.service.link;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A link of a card: its label and the url Router opens.
 */
public class LinkInfo implements Serializable {
    private String title = "";
    private String url = "";

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** {"title", "url"}; null without a url. */
    public static LinkInfo parseFromJson(JSONObject json) {
        if (json == null || json.optString("url").isEmpty()) {
            return null;
        }
        LinkInfo info = new LinkInfo();
        info.title = json.optString("title");
        info.url = json.optString("url");
        return info;
    }
}
