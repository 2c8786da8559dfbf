package com.baidu.gamenow.gamedistribute.classify2;

import com.baidu.android.cf.infos.ListInfo;

import org.json.JSONObject;

/**
 * One tab of the classify page: a game list (ListInfo) with its tab's "image_url", the
 * "module_id" and "classify_id" it is reported under, and its 1-based tab position.
 */
public class ClassifyListInfo extends ListInfo {
    private String imageUrl = "";
    private String moduleId = "";
    private Integer classifyId;
    private int position;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModuleId() {
        return moduleId;
    }

    /** Null when the tab has none. */
    public Integer getClassifyId() {
        return classifyId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Null without a data_url. */
    public static ClassifyListInfo parseFromJson(JSONObject json) {
        ClassifyListInfo info = ListInfo.parseFromJson(json, new ClassifyListInfo());
        info.imageUrl = json.optString("image_url");
        info.moduleId = json.optString("module_id");
        info.classifyId = json.has("classify_id") ? json.optInt("classify_id") : null;
        return info.mDataUrl.isEmpty() ? null : info;
    }
}
