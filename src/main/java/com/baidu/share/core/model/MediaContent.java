package com.baidu.share.core.model;

/**
 * The data of a share: an image, a text, a link or a video.
 */
public abstract class MediaContent {

    public abstract ContentType getContentType();

    /**
     * False when the data is missing the part its type needs.
     */
    public abstract boolean valid();
}
