/*
 * Plain Serializable state of one sign-in day, read by SignDayCard: type sets the icon's selected
 * state and today sets the text's, while dayText is shown as is.
 */
package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;

/**
 * One day of a sign-in row: type 0 signed, 1 not yet.
 */
public class SignDayInfo implements Serializable {
    /**
     * SignDayCard counts only 0 as signed; any other int draws an unsigned day.
     */
    private int type;
    private String dayText;
    private boolean today;
    private boolean last;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDayText() {
        return dayText;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
