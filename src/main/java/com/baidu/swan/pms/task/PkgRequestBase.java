/*
 * Base for package requests, holding a fixed priority plus from and extra strings that default to
 * "-1".
 */
package com.baidu.swan.pms.task;

/**
 * 所有结构化数据请求的基类，例如：更新、下载主包、指定路径包释述
 */
public abstract class PkgRequestBase {
    private int priority;
    private String mFrom = "-1";
    private String extra = "-1";

    protected PkgRequestBase(int priority) {
        this.priority = priority;
    }

    public String getExtra() {
        return extra;
    }

    public int getPriority() {
        return priority;
    }

    public String getFrom() {
        return mFrom;
    }

    /**
     * Returns the base type, so further chained calls reach only base methods.
     */
    public PkgRequestBase setFrom(String from) {
        mFrom = from;
        return this;
    }

    public PkgRequestBase setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
