package com.baidu.swan.game.ad.stats;

/**
 * What a click or a play of an ad is reported with (all as text): screen and ad sizes, the tap's
 * place, and the part of the video played.
 */
public class AdReportParams {
    public String reqWidth;
    public String reqHeight;
    public String width;
    public String height;
    public String downX;
    public String downY;
    public String upX;
    public String upY;
    public String videoDuration;
    public String beginTime;
    public String endTime;
    public String firstPlay;
    public String lastFrame;
    public String scene;
    public String mType;
    public String behavior;
    public String playStatus;

    /**
     * The set values by their report names.
     */
    String[][] entries() {
        return new String[][]{{"req_width", reqWidth}, {"req_height", reqHeight}, {"width", width},
                {"height", height}, {"down_x", downX}, {"down_y", downY}, {"up_x", upX}, {"up_y", upY},
                {"video_duration", videoDuration}, {"begin_time", beginTime}, {"end_time", endTime},
                {"first_play", firstPlay}, {"last_frame", lastFrame}, {"scene", scene}, {"type", mType},
                {"behavior", behavior}, {"play_status", playStatus}};
    }
}
