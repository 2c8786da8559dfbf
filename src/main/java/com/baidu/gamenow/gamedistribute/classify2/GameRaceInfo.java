package com.baidu.gamenow.gamedistribute.classify2;

import com.baidu.android.cf.infos.ListInfo;

import org.json.JSONObject;

/**
 * A race's ranking list page (RankListContainer): a paged list (ListInfo).
 */
public class GameRaceInfo extends ListInfo {
    /** Null without a data_url. */
    public static GameRaceInfo parseFromJson(JSONObject json) {
        GameRaceInfo info = ListInfo.parseFromJson(json, new GameRaceInfo());
        return info.mDataUrl.isEmpty() ? null : info;
    }
}
