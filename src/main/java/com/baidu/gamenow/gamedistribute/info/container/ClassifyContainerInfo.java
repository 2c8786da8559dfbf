package com.baidu.gamenow.gamedistribute.info.container;

import com.baidu.gamenow.gamedistribute.classify2.RuleInfo;

import org.json.JSONObject;

/**
 * A classify page: a title and the url its content is loaded from (RuleInfo), as the withdrawal
 * record route builds it.
 */
public class ClassifyContainerInfo extends RuleInfo {
    /** {"data":{"title", "dataurl"}}; null without a dataurl. */
    public static ClassifyContainerInfo parseFromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return null;
        }
        ClassifyContainerInfo info = new ClassifyContainerInfo();
        info.setTitle(data.optString("title"));
        info.setUrl(data.optString("dataurl"));
        return info.getUrl().isEmpty() ? null : info;
    }
}
