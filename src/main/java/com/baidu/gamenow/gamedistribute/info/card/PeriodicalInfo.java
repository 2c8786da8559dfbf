/*
 * Reads one ranking period from JSON with the org.json opt getters, so a missing or non-numeric
 * key leaves 0 instead of throwing.
 */
package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One period of an integral race's ranking: {"periodical_id", "start_time", "end_time"} (ms).
 */
public class PeriodicalInfo implements Serializable {
    private int periodicalId;
    private long startTime;
    private long endTime;

    public int getPeriodicalId() {
        return periodicalId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * IntegralRaceRankTitleContainerInfo calls this once for each entry of its periodicals array,
     * in order.
     */
    public static PeriodicalInfo parseFromJson(JSONObject json) {
        PeriodicalInfo info = new PeriodicalInfo();
        info.periodicalId = json.optInt("periodical_id");
        info.startTime = json.optLong("start_time");
        info.endTime = json.optLong("end_time");
        return info;
    }
}
