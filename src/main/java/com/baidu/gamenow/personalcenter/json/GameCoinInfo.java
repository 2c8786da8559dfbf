/*
 * Plain Serializable record of one coin entry; the getters return what the setters stored,
 * defaulting to null and 0.
 */
package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;

/**
 * One coin record: type 0 coins, 1 cash; status 0 gained, 1 spent.
 */
public class GameCoinInfo implements Serializable {
    private int type;
    private int status;
    private String title;
    /**
     * time is a preformatted string, so this class neither parses nor orders it.
     */
    private String time;
    /**
     * number carries no sign here; whether it was gained or spent is read from status.
     */
    private int number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
