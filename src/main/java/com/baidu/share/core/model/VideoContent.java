/*
 * A share's video, set once at construction, which valid accepts whenever the Uri is not null; the
 * Uri itself is not checked.
 */
package com.baidu.share.core.model;

import android.net.Uri;

/**
 * A video given by its Uri.
 */
public class VideoContent extends MediaContent {

    private Uri videoUri;

    public VideoContent(Uri videoUri) {
        this.videoUri = videoUri;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.VIDEO;
    }

    @Override
    public boolean valid() {
        return videoUri != null;
    }

    public Uri getVideoUri() {
        return videoUri;
    }
}
