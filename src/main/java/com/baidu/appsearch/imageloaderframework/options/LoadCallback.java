package com.baidu.appsearch.imageloaderframework.options;

/**
 * Callback handed to ImageLoader and GlideLoader. Events reach it only when it is an
 * ImageCallback.
 */
public interface LoadCallback {
}
