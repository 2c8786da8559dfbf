/*
 * An ImageCallback whose every method does nothing, so a subclass overrides only the events it
 * needs, such as onResourceReady.
 */
package com.baidu.appsearch.imageloaderframework.options;

import android.graphics.drawable.Drawable;

public abstract class SimpleImageCallback implements ImageCallback {
    @Override
    public void onResourceReady(String uri, Drawable resource) {
    }

    @Override
    public void onResourceSource(String source) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadCleared() {
    }
}
