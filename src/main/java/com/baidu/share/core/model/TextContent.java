/*
 * A share's plain text, which valid accepts only when the text is neither null nor empty.
 */
package com.baidu.share.core.model;

import android.text.TextUtils;

/**
 * A plain text.
 */
public class TextContent extends MediaContent {

    public String text;

    public TextContent(String text) {
        this.text = text;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.TEXT;
    }

    @Override
    public boolean valid() {
        return !TextUtils.isEmpty(text);
    }
}
