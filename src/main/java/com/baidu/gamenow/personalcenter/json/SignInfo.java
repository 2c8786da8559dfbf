/*
 * Plain Serializable state of one line between days; SignLineCard selects the line only when type
 * is 0.
 */
package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;

/**
 * The line between two sign-in days: type 0 reached, 1 not yet.
 */
public class SignInfo implements Serializable {
    private int type;
    /**
     * loginDays and dayCount are independent ints, set and returned with no check against each
     * other.
     */
    private int loginDays;
    private int dayCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }
}
