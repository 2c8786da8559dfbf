package com.baidu.gamenow.rewardadvertisement;

/**
 * A reward offer: its id, the multiple of the reward and the time left for it.
 */
public final class RewardInfo {
    private String id = "";
    private int multiple;
    private long remainTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }
}
