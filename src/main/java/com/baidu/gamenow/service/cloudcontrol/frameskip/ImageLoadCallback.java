package com.baidu.gamenow.service.cloudcontrol.frameskip;

import android.graphics.drawable.Drawable;

import com.baidu.appsearch.imageloaderframework.options.SimpleImageCallback;

/**
 * Image callback bound to the url it was made for. Success arrives in onLoadingSuccess with that
 * url; failure in onLoadFailed, a cleared load in onLoadCleared.
 */
public abstract class ImageLoadCallback extends SimpleImageCallback {
    private final String url;

    public ImageLoadCallback(String url) {
        this.url = url;
    }

    @Override
    public void onResourceReady(String uri, Drawable resource) {
        onLoadingSuccess(url, resource);
    }

    public void onLoadingSuccess(String url, Drawable resource) {
    }
}
