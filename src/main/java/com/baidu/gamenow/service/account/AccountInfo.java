/*
 * Plain mutable bean for the signed-in user: each getter returns what its setter last stored, and
 * every field stays null until it is set.
 */
package com.baidu.gamenow.service.account;

/**
 * The signed-in user as the app keeps it.
 */
public final class AccountInfo {
    /**
     * bduss and pToken are stored exactly as given; nothing here checks, trims or clears them.
     */
    private String bduss;
    private String pToken;
    private String displayName;
    private String uid;
    /**
     * Kept as text only; nothing here loads the image.
     */
    private String avatarUrl;

    public final String getBduss() {
        return bduss;
    }

    public final void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public final String getPToken() {
        return pToken;
    }

    public final void setPToken(String pToken) {
        this.pToken = pToken;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
