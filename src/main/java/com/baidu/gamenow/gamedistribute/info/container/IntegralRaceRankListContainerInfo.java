package com.baidu.gamenow.gamedistribute.info.container;

import com.baidu.android.cf.infos.ListInfo;

import org.json.JSONObject;

/**
 * The ranking list of an integral race: a list page (ListInfo) plus "periodical_id" and "act_id".
 */
public class IntegralRaceRankListContainerInfo extends ListInfo {
    private int periodicalId;
    private int actId;

    public int getPeriodicalId() {
        return periodicalId;
    }

    public int getActId() {
        return actId;
    }

    /** Null without a data_url. */
    public static IntegralRaceRankListContainerInfo parseFromJson(JSONObject json) {
        IntegralRaceRankListContainerInfo info = ListInfo.parseFromJson(json, new IntegralRaceRankListContainerInfo());
        info.periodicalId = json.optInt("periodical_id");
        info.actId = json.optInt("act_id");
        return info.mDataUrl.isEmpty() ? null : info;
    }
}
