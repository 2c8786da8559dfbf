package com.baidu.share.core.model;

import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.share.bitmap.BitmapUtils;

/**
 * An image given by a Uri (local or remote) or by its encoded bytes.
 */
public class ImageContent extends MediaContent {

    private Uri imageUri;
    private byte[] imageData;

    @Override
    public ContentType getContentType() {
        return ContentType.IMAGE;
    }

    @Override
    public boolean valid() {
        return imageUri != null || imageData != null;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    /**
     * Keeps the bitmap as PNG bytes; with recycle true the bitmap is recycled afterwards.
     */
    public void setImage(Bitmap bitmap, boolean recycle) {
        imageData = BitmapUtils.compress(bitmap, recycle);
    }
}
