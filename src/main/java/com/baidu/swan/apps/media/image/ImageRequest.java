package com.baidu.swan.apps.media.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Exactly one of bitmap, uri or resourceId is non-null, and which one depends on the static
 * factory used.
 */
public final class ImageRequest {

    private final Bitmap bitmap;
    private final Uri uri;
    private final Integer resourceId;

    private int sourceWidth;

    private int sourceHeight;

    private boolean cached;

    private boolean noCache;

    private Rect cropRect;

    /**
     * Resource requests start as not cached. sourceWidth and sourceHeight stay 0.
     */
    private ImageRequest(int res) {
        this.bitmap = null;
        this.uri = null;
        this.resourceId = res;
        this.noCache = true;
    }

    /**
     * Bitmap requests take their source size from the bitmap and start as cacheable.
     */
    private ImageRequest(Bitmap bmp, boolean cached) {
        this.bitmap = bmp;
        this.uri = null;
        this.resourceId = null;
        this.noCache = false;
        this.sourceWidth = bmp.getWidth();
        this.sourceHeight = bmp.getHeight();
        this.cached = cached;
    }

    private ImageRequest(Uri uri) {
        String uriString = uri.toString();
        // if the file does not exist as written, the uri may be percent-encoded
        if (uriString.startsWith("file:///") && !(new File(uriString.substring("file:///".length() - 1))).exists()) {
            try {
                // URLDecoder also turns '+' into a space. UTF-8 is always supported, so the uri is
                // never left undecoded by this catch.
                uri = Uri.parse(URLDecoder.decode(uriString, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }

        this.bitmap = null;
        this.uri = uri;
        this.resourceId = null;
        this.noCache = true;
    }

    /**
     * Create a new image request, using a resource ID.
     *
     * @param resourceId ID of the drawable resource to be loaded.
     * @return A new {@link ImageRequest} that can be built upon.
     */
    public static ImageRequest forResource(int resourceId) {
        return new ImageRequest(resourceId);
    }

    /**
     * Create a new image request, using a bitmap. It is assumed that the bitmap will be treated as
     * cached, but this can be overridden by calling the {@link #setNoCache(boolean)}
     * method on the resulting {@link ImageRequest} object.
     *
     * @param bmp Bitmap to be used as source for loading.
     * @return A new {@link ImageRequest} that can be built upon.
     */
    public static ImageRequest forBitmap(Bitmap bmp) {
        if (bmp == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageRequest(bmp, true);
    }

    /**
     * Create a new image request, using an asset name.
     *
     * @param assetName Name of the asset to be loaded.
     * @return A new {@link ImageRequest} that can be built upon.
     */
    public static ImageRequest forAsset(String assetName) {
        if (assetName == null) {
            throw new NullPointerException("Asset name must not be null");
        }
        // The prefix contains "://", so forUri passes the result through unchanged.
        return forUri("file:///android_asset/" + assetName);

    }

    /**
     * Create a new image request, using a Uri.
     *
     * @param uri Uri of the image to be loaded.
     * @return A new {@link ImageRequest} that can be built upon.
     */
    public static ImageRequest forUri(String uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if (!uri.contains("://")) {
            if (uri.startsWith("/")) {
                uri = uri.substring(1);
            }
            uri = "file:///" + uri;
        }
        return new ImageRequest(Uri.parse(uri));
    }

    /**
     * Mark this image as 'no cache', so it will be loaded every time and not cached.
     *
     * @return this request object
     */
    public ImageRequest noCache() {
        return setNoCache(true);
    }

    /**
     * Mark this image as 'use cache', so it will be cached once loaded.
     *
     * @return this request object
     */
    public ImageRequest useCache() {
        return setNoCache(false);
    }

    protected final Integer getResourceId() {
        return resourceId;
    }

    protected final boolean isNoCache() {
        return noCache;
    }

    protected final Rect getCropRect() {
        return cropRect;
    }

    /**
     * Set whether the image should bypass the cache.
     *
     * @param noCache if set to true it will prevent the library from caching the bitmap so as
     *                to free up memory. Before setting this parameter you must really be sure
     *                that it is necessary.
     * @return this request object
     */
    public ImageRequest setNoCache(boolean noCache) {
        // Returns this so calls can be chained.
        this.noCache = noCache;
        return this;
    }

    protected final Bitmap getBitmap() {
        return bitmap;
    }

    protected final int getSHeight() {
        return sourceHeight;
    }

    protected final int getSWidth() {
        return sourceWidth;
    }

    protected final Uri getUri() {
        return uri;
    }

    protected final boolean isCached() {
        return cached;
    }

}
