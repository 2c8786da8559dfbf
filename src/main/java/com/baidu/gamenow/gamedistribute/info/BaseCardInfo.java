package com.baidu.gamenow.gamedistribute.info;

import com.baidu.gamenow.service.link.LinkInfo;

import java.io.Serializable;

/**
 * What every card of a list page has: its id, its title row (title, icon, "more" link), its
 * position in the list and the log id of the answer it came in (BaseCardInfoParser).
 */
public class BaseCardInfo implements Serializable {
    private String cardId = "";
    private int moduleType;
    private String title = "";
    private String titleIcon = "";
    private boolean titleVisible;
    private LinkInfo moreLink;
    private int pos;
    private String logId = "";

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public LinkInfo getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(LinkInfo moreLink) {
        this.moreLink = moreLink;
    }

    /** The card's position in its list, counted over all pages loaded. */
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    /** A card of the base fields only. */
    public static BaseCardInfo parseFromJson(org.json.JSONObject json) {
        return BaseCardInfoParser.fillFromJson(new BaseCardInfo(), json);
    }
}
