package com.baidu.gamenow.gamedistribute.info.container;

import com.baidu.gamenow.gamedistribute.classify2.RuleInfo;

import org.json.JSONObject;

/**
 * A classify page: a title and the url its content is loaded from (RuleInfo).
 */
public class ClassifyContainerInfo extends RuleInfo {
    /** {"title", "url"}; null without a url. */
    public static ClassifyContainerInfo parseFromJson(JSONObject json) {
        return RuleInfo.parseFromJson(json, new ClassifyContainerInfo());
    }
}
