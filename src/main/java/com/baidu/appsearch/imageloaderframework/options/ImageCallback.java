/*
 * Events that GlideLoader's targets forward when the registered LoadCallback is of this type.
 */
package com.baidu.appsearch.imageloaderframework.options;

import android.graphics.drawable.Drawable;

/**
 * 图片加载回调
 *
 */
public interface ImageCallback extends LoadCallback {

    void onResourceReady(String uri, Drawable resource);

    void onResourceSource(String source);

    void onLoadStart();

    void onLoadFailed();

    void onLoadCleared();
}
