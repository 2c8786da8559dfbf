/*
 * Holds one joined treasure for the card list: setters fill it, isValid decides whether it is
 * shown, and the getters feed the card. treasureId is read back only through isValid. Values are
 * stored as given, with no conversion.
 */
package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;

import java.util.ArrayList;

/**
 * A treasure the user joined, with the codes the user holds for it.
 */
public class MyTreasureTaskCardInfo extends BaseCardInfo {
    private int treasureId;
    private int treasureType;
    private String name;
    private String cover;
    private long lastTime;
    private int joinTimes;
    private int status;
    /**
     * Starts as an empty list, so a card built without setCodeList still returns a list;
     * setCodeList stores the given list itself in its place.
     */
    private ArrayList<CodeInfo> codeList = new ArrayList<>();

    /** A treasure is shown only with its id and name. */
    public boolean isValid() {
        // Example: id 12 with an empty name fails, and so does id 0 with any name. A null name is
        // checked before isEmpty, so this cannot throw.
        return treasureId != 0 && name != null && !name.isEmpty();
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getJoinTimes() {
        return joinTimes;
    }

    public ArrayList<CodeInfo> getCodeList() {
        return codeList;
    }

    public void setTreasureId(int treasureId) {
        this.treasureId = treasureId;
    }

    public void setTreasureType(int treasureType) {
        this.treasureType = treasureType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setJoinTimes(int joinTimes) {
        this.joinTimes = joinTimes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCodeList(ArrayList<CodeInfo> codeList) {
        this.codeList = codeList;
    }
}
