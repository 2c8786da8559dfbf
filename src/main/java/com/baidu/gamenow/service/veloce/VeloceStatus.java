package com.baidu.gamenow.service.veloce;

/**
 * States of a veloce game's package (VeloceAppInfo.getState).
 */
public final class VeloceStatus {
    /** Downloading. */
    public static final int DOWNLOADING = 2;
    /** Download paused. */
    public static final int PAUSED = 3;
    /** Installed, a newer version is out. */
    public static final int UPDATABLE = 8;
    /** Taken off the server: it can no longer be opened. */
    public static final int OFFLINE = 10;
    /** Waiting to be downloaded. */
    public static final int WAITING = 13;

    private VeloceStatus() {
    }

    public static int getOffline() {
        return OFFLINE;
    }
}
