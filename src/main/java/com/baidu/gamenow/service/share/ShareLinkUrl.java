package com.baidu.gamenow.service.share;

/**
 * The link a share points to.
 */
public final class ShareLinkUrl {
    private final String linkUrl;

    public ShareLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final String getLinkUrl() {
        return this.linkUrl;
    }
}
