package com.baidu.swan.game.ad.action;

/**
 * What an ad page asks for: open the ad's URL (or download its app), open the installed app, get
 * or pause the download, open the banner's page. The page names the action in its URL host
 * (swanad://openApp?...).
 */
public enum AdActionType {
    ACTION_URL("actionUrl"),
    OPEN_APP("openApp"),
    GET_DOWNLOAD_STATUS("getDownloadStatus"),
    PAUSE_DOWNLOAD("pauseDownload"),
    BANNER_VIEW("bannerView");

    private final String actionName;

    AdActionType(String actionName) {
        this.actionName = actionName;
    }

    /**
     * Null for an unknown name.
     */
    public static AdActionType fromName(String name) {
        for (AdActionType type : values()) {
            if (type.actionName.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
