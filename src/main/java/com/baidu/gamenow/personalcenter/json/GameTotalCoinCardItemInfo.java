/*
 * Plain Serializable holder of a title and an int coin total, returned exactly as set; the total
 * defaults to 0 and the title to null.
 */
package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;

/**
 * The user's coin total and its title.
 */
public class GameTotalCoinCardItemInfo implements Serializable {
    private String title;
    private int coinTotal;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoinTotal() {
        return coinTotal;
    }

    public void setCoinTotal(int coinTotal) {
        this.coinTotal = coinTotal;
    }
}
