/*
 * Plain Serializable record of one rewarded race; each getter returns what its setter stored,
 * defaulting to null or 0, and nothing is derived.
 */
package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;

/**
 * A race the user was rewarded in.
 */
public class RaceInfo implements Serializable {
    /**
     * raceId and raceType are separate ints; the class does no lookup between them.
     */
    private int raceId;
    private int raceType;
    private String appName;
    private String appIcon;
    /**
     * myRank is kept as given; nothing here checks that it is positive.
     */
    private int myRank;
    /**
     * rewardTime is a long while rewardBeans is an int; the class gives no unit for the time and
     * does no conversion.
     */
    private long rewardTime;
    private int rewardBeans;

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getRaceType() {
        return raceType;
    }

    public void setRaceType(int raceType) {
        this.raceType = raceType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public long getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(long rewardTime) {
        this.rewardTime = rewardTime;
    }

    public int getRewardBeans() {
        return rewardBeans;
    }

    public void setRewardBeans(int rewardBeans) {
        this.rewardBeans = rewardBeans;
    }
}
