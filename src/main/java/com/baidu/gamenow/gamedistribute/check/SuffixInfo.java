/*
 * A mutable record of one game, filled through its setters; isValid looks only at the key, so a
 * record with a name, docid or type but no key still counts as naming no game.
 */
package com.baidu.gamenow.gamedistribute.check;

import android.text.TextUtils;

/**
 * The game named by the APK's suffix (see SuffixInfoParser).
 */
public class SuffixInfo {
    private int type;
    /**
     * Starts empty rather than null, so a record whose key was never set is not valid, and setKey
     * with null or an empty string makes it invalid again, because TextUtils.isEmpty is true for
     * both.
     */
    private String key = "";
    private long time;
    /**
     * Starts empty so getDocid and getGameName return non-null until a setter passes null.
     */
    private String docid = "";
    private String gameName = "";
    private String icon = "";

    /** A record names a game when it has a key. */
    public boolean isValid() {
        return !TextUtils.isEmpty(key);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
