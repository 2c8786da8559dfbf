/*
 * A share's link, fixed at construction, which valid accepts only when the url is neither null nor
 * empty.
 */
package com.baidu.share.core.model;

import android.text.TextUtils;

/**
 * A web page link.
 */
public class UrlContent extends MediaContent {

    private String url;

    public UrlContent(String url) {
        this.url = url;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.URL;
    }

    @Override
    public boolean valid() {
        return !TextUtils.isEmpty(url);
    }

    public String getUrl() {
        return url;
    }
}
