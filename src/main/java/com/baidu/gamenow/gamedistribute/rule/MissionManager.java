/*
 * Holds the mission list as process-wide static state and answers activity-id lookups against it.
 * fetchMissionList sends a request only when none is in flight and the last one failed.
 * MissionListCallback then clears the in-flight flag, records success or failure and replaces the
 * list, so after one successful load further fetch calls send nothing.
 */
package com.baidu.gamenow.gamedistribute.rule;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.net.HttpDispatcher;

import java.util.ArrayList;

/**
 * 管理mission的地方
 */
public final class MissionManager {
    public static final MissionManager INSTANCE = new MissionManager();

    private static ArrayList<MissionListItemInfo> missionList = new ArrayList<>();

    private static boolean isOnFetch;
    /**
     * Starts true so that the first fetchMissionList call sends a request.
     */
    private static boolean isFetchFailed = true;

    private MissionManager() {
    }

    void setOnFetch(boolean onFetch) {
        isOnFetch = onFetch;
    }

    void setFetchFailed(boolean fetchFailed) {
        isFetchFailed = fetchFailed;
    }

    void setMissionList(ArrayList<MissionListItemInfo> list) {
        missionList = list;
    }

    /**
     * Returns the activity id of the first item with this app id. It returns -1 when nothing
     * matches, including before any list has loaded.
     */
    public int getActivityIdByAppId(long appId) {
        for (MissionListItemInfo info : missionList) {
            if (info.getAppId() == appId) {
                return info.getActivityId();
            }
        }
        //默认返回-1
        return -1;
    }

    /**
     * Uses the same first-match scan, keyed on resource key; TextUtils.equals also counts two
     * nulls as equal.
     */
    public int getThroughGameActivityId(@NonNull String resourceKey) {
        for (MissionListItemInfo info : missionList) {
            if (TextUtils.equals(info.getResourceKey(), resourceKey)) {
                return info.getActivityId();
            }
        }
        //默认返回-1
        return -1;
    }

    public void fetchMissionList() {
        if (!isOnFetch && isFetchFailed) {
            // Set before sending, so calls made while the request is pending do not send
            // duplicates.
            isOnFetch = true;
            HttpRequest config = new HttpRequest.HttpRequestBuilder()
                    .setUrl(ConfigManager.getInstance().getUrl("race_through_game_list_url"))
                    .setCacheEnabled(false)
                    .build();
            HttpDispatcher.getInstance().sendRequest(config, new MissionListCallback());
        }
    }
}
