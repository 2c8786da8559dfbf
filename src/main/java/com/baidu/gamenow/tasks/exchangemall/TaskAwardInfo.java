package com.baidu.gamenow.tasks.exchangemall;

import java.io.Serializable;

/**
 * The award of a rewarded task as its dialog shows it: the amount given, and the extra amount a
 * reward video gives (inspireId names that video award on the server).
 */
public final class TaskAwardInfo implements Serializable {
    private final String taskTitle;
    private final int rewardMount;
    private final String inspireId;
    private final int videoRewardNum;
    private final int rewardType;
    private final String page;
    private final String taskId;

    public TaskAwardInfo(String taskTitle, int rewardMount, String inspireId, int videoRewardNum, int rewardType,
            String page, String taskId) {
        this.taskTitle = taskTitle;
        this.rewardMount = rewardMount;
        this.inspireId = inspireId;
        this.videoRewardNum = videoRewardNum;
        this.rewardType = rewardType;
        this.page = page;
        this.taskId = taskId;
    }

    public String getInspireId() {
        return inspireId;
    }

    public int getVideoRewardNum() {
        return videoRewardNum;
    }

    /** 1 coins, 2 cash (in fen). */
    public int getRewardType() {
        return rewardType;
    }
}
