package com.baidu.gamenow.service.race;

/**
 * The race a veloce game is played in (RaceHelperKt.veloceRaceCodes, by package).
 */
public class RaceCodeInfo {
    private String gameId;
    private String raceId;
    private String raceType;
    private String actId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }
}
