/*
 * Parses the head of an integral race's ranking: the title, the id of the current period and,
 * through PeriodicalInfo, each entry of the periodicals array in the order sent.
 */
package com.baidu.gamenow.gamedistribute.info.container;

import com.baidu.gamenow.gamedistribute.info.card.PeriodicalInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The head of an integral race's ranking: {"title", "current_periodical_id", "periodicals": [...]},
 * the current week first.
 */
public class IntegralRaceRankTitleContainerInfo implements Serializable {
    private String title;
    private int currentPeriodicalId;
    private ArrayList<PeriodicalInfo> periodicals = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public int getCurrentPeriodicalId() {
        return currentPeriodicalId;
    }

    /**
     * Lets the current period id change after parsing; nothing here checks that the new id matches
     * one of the periodicals.
     */
    public void setCurrentPeriodicalId(int currentPeriodicalId) {
        this.currentPeriodicalId = currentPeriodicalId;
    }

    public ArrayList<PeriodicalInfo> getPeriodicals() {
        return periodicals;
    }

    public static IntegralRaceRankTitleContainerInfo parseFromJson(JSONObject json) {
        IntegralRaceRankTitleContainerInfo info = new IntegralRaceRankTitleContainerInfo();
        info.title = json.optString("title");
        info.currentPeriodicalId = json.optInt("current_periodical_id");
        JSONArray array = json.optJSONArray("periodicals");
        // A missing or non-array periodicals key leaves the list empty rather than null.
        for (int i = 0; array != null && i < array.length(); i++) {
            info.periodicals.add(PeriodicalInfo.parseFromJson(array.optJSONObject(i)));
        }
        return info;
    }
}
