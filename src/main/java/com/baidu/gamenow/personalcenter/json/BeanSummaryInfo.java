/*
 * Plain Serializable holder of bean totals: fields start at null or 0, and each getter returns
 * what its setter stored. totalCash is not computed from totalBean and baseRate here, so the worth
 * shown is whatever value was set.
 */
package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;

/**
 * The user's beans: today's, the total, and their cash worth.
 */
public class BeanSummaryInfo implements Serializable {
    private String title;
    /**
     * All counts are long, so bean totals beyond the int range still fit.
     */
    private long todayEarnedBeans;
    private long baseRate;
    private long totalBean;
    private long totalCash;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTodayEarnedBeans() {
        return todayEarnedBeans;
    }

    public void setTodayEarnedBeans(long todayEarnedBeans) {
        this.todayEarnedBeans = todayEarnedBeans;
    }

    public long getBaseRate() {
        return baseRate;
    }

    public void setBaseRate(long baseRate) {
        this.baseRate = baseRate;
    }

    public long getTotalBean() {
        return totalBean;
    }

    public void setTotalBean(long totalBean) {
        this.totalBean = totalBean;
    }

    public long getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(long totalCash) {
        this.totalCash = totalCash;
    }
}
