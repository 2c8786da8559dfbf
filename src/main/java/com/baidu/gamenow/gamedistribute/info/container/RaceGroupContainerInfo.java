package com.baidu.gamenow.gamedistribute.info.container;

import com.baidu.android.cf.infos.GroupContainerInfo;

import org.json.JSONObject;

/**
 * A race page: its containers one under another (e.g. the rule banner and the mission tasks).
 */
public class RaceGroupContainerInfo extends GroupContainerInfo {
    public static RaceGroupContainerInfo parseFromJson(JSONObject json) {
        GroupContainerInfo group = GroupContainerInfo.parseFromJson(json);
        if (group == null) {
            return null;
        }
        RaceGroupContainerInfo info = new RaceGroupContainerInfo();
        info.setUrl(group.getUrl());
        info.mContainerInfos = group.mContainerInfos;
        return info;
    }
}
