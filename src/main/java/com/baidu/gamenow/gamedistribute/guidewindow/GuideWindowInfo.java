package com.baidu.gamenow.gamedistribute.guidewindow;

import com.baidu.gamenow.service.action.ActionInfo;

/**
 * The guide window of the recommend tab: its image and the page a click opens (may be null).
 */
public class GuideWindowInfo {
    private String imgUrl = "";
    private ActionInfo action;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ActionInfo getAction() {
        return action;
    }

    public void setAction(ActionInfo action) {
        this.action = action;
    }
}
