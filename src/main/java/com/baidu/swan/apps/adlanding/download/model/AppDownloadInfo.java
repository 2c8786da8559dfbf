package com.baidu.swan.apps.adlanding.download.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app to download: where from, its package name and its title.
 */
public class AppDownloadInfo {
    public final String url;
    public final String name;
    public final String title;

    public AppDownloadInfo(String url, String name, String title) {
        this.url = url;
        this.name = name;
        this.title = title;
    }

    /**
     * {"url","name","title"}, as the download manager takes it.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("name", name);
            json.put("title", title);
        } catch (JSONException e) {
            // plain strings only
        }
        return json;
    }
}
