/*
 * Handles the response to the mission-list request that MissionManager sends and writes the result
 * back into MissionManager's shared state. It clears the in-flight flag, sets the failed flag from
 * the error code or transport failure, and on success stores the parsed list.
 */
package com.baidu.gamenow.gamedistribute.rule;

import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;

import org.json.JSONObject;

/**
 * 获取赛事信息callback
 */

public final class MissionListCallback implements GameHttpCallback {

    MissionListCallback() {
    }

    @Override
    public void onSuccess(int responseCode, String result) {

    }

    @Override
    public void onSuccessWithParse(int responseCode, BaseResultData baseResultData) {
        // The in-flight flag is cleared first, so a later fetchMissionList call is not blocked
        // whatever the outcome.
        MissionManager.INSTANCE.setOnFetch(false);
        if (baseResultData.getErrorCode() != 0) {
            MissionManager.INSTANCE.setFetchFailed(true);
        } else {
            MissionManager.INSTANCE.setFetchFailed(false);
            try {
                JSONObject dataJson = new JSONObject(baseResultData.getData());
                MissionList missionList;
                // If parsing throws, the exception is swallowed and the previous list stays, while
                // the fetch still counts as not failed.
                if ((missionList = MissionListParser.parse(dataJson)) != null) {
                    MissionManager.INSTANCE.setMissionList(missionList.getItems());
                }
            } catch (Throwable e) {
            }

        }
    }

    @Override
    public void onFailure(int errCode, String errMsg, String logId) {
        MissionManager.INSTANCE.setOnFetch(false);
        MissionManager.INSTANCE.setFetchFailed(true);
    }
}
