/*
 * Holds one asset record as plain fields with getters and setters. Nothing validates or converts,
 * so each getter returns exactly what its setter stored, or null or 0 if the setter never ran. It
 * is Serializable with no serialVersionUID, so the JVM derives the id from the class shape;
 * adding, removing or retyping a field makes copies serialized earlier unreadable.
 */
package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;

/**
 * A game asset (coupon, card) of the user, as the server sends it; account and code come encoded.
 */
public class AssetInfo implements Serializable {
    private String couponId;
    private String type;
    private int multiple;
    /**
     * A long, unlike the int counts around it; the class attaches no unit to it.
     */
    private long remainTime;
    private String title;
    private String desc;
    private String summary;
    private String descDetail;
    private String iconUrl;
    /**
     * using and enable are plain ints, not booleans; any int is kept as given, and this class
     * reads neither.
     */
    private int using;
    private int enable;
    /**
     * account, code and password are kept exactly as received; nothing in this class decodes them.
     */
    private String account;
    private String code;
    private String password;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescDetail() {
        return descDetail;
    }

    public void setDescDetail(String descDetail) {
        this.descDetail = descDetail;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getUsing() {
        return using;
    }

    public void setUsing(int using) {
        this.using = using;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
