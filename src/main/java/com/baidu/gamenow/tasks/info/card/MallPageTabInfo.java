package com.baidu.gamenow.tasks.info.card;

import java.io.Serializable;

/**
 * A tab of the mall page: its name, the card type it jumps to (taskId) and that card's adapter
 * position, found once the page is laid out.
 */
public final class MallPageTabInfo implements Serializable {
    private String name = "";
    private int taskId;
    private int position;
    private String logId = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }
}
