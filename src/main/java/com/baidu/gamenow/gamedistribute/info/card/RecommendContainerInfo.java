package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.android.cf.infos.ListInfo;

import org.json.JSONObject;

/**
 * The recommend list shown from the cache first (CacheFirstListContainer): a ListInfo.
 */
public class RecommendContainerInfo extends ListInfo {
    /** Null without a data_url. */
    public static RecommendContainerInfo parseFromJson(JSONObject json) {
        RecommendContainerInfo info = ListInfo.parseFromJson(json, new RecommendContainerInfo());
        return info.mDataUrl.isEmpty() ? null : info;
    }
}
