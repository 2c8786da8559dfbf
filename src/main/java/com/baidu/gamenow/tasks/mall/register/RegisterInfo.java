package com.baidu.gamenow.tasks.mall.register;

import java.io.Serializable;

/**
 * One day of the sign-in row: its day number, the coins it gives and whether it is signed.
 */
public final class RegisterInfo implements Serializable {
    private int day;
    private int coin;
    private boolean registered;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
