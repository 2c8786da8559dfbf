package com.baidu.gamenow.gamedistribute.classify2;

import com.baidu.android.cf.infos.GroupContainerInfo;

import org.json.JSONObject;

/**
 * A shell page: a group whose content is loaded from its "url" (RecommendGroupContainer).
 */
public class ShellInfo extends GroupContainerInfo {
    /** {"url"}; null without a url. */
    public static ShellInfo parseFromJson(JSONObject json) {
        ShellInfo info = new ShellInfo();
        info.setUrl(json.optString("url"));
        return info.getUrl().isEmpty() ? null : info;
    }
}
