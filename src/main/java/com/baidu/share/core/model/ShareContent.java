package com.baidu.share.core.model;

import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.share.bitmap.BitmapUtils;

/**
 * One share: its texts, its data (image, text, link or video), a thumbnail, and the platform that
 * ShareManager stamps on it.
 */
public class ShareContent {

    private String title;
    private String content;
    private String extraText;
    private String topic;
    private String source;
    private MediaType platform;
    private MediaContent contentData;
    private Uri thumbUri;
    private byte[] thumbData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Weibo only: the text kept whole when the message is cut to length.
     */
    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    /**
     * Weibo only: sent as "#topic#" before the title.
     */
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Who shares, e.g. "swan" or "swan-game".
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public MediaType getPlatform() {
        return platform;
    }

    public void setPlatform(MediaType platform) {
        this.platform = platform;
    }

    public MediaContent getContentData() {
        return contentData;
    }

    public void setContentData(MediaContent contentData) {
        this.contentData = contentData;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    /**
     * Keeps the bitmap as the thumbnail's PNG bytes; with recycle true the bitmap is recycled.
     */
    public void setThumb(Bitmap bitmap, boolean recycle) {
        thumbData = BitmapUtils.compress(bitmap, recycle);
    }
}
