package com.baidu.gamenow.service.share.bean;

import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;

/**
 * What the app shares: the texts and link common to every share, and the content each kind of
 * bean makes of them for a media type.
 */
public abstract class BaseShareBean {
    private String title = "";
    private String content = "";
    private String shareLink = "";
    /**
     * Where the share comes from; 2 and 3 are swan games.
     */
    private int shareType;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final String getShareLink() {
        return this.shareLink;
    }

    public final void setShareLink(String str) {
        this.shareLink = str;
    }

    public final int getShareType() {
        return this.shareType;
    }

    public final void setShareType(int i) {
        this.shareType = i;
    }

    /**
     * The share SDK's content for the media type, or null when there is nothing to share yet.
     */
    public abstract ShareContent getShareContent(MediaType mediaType);
}
