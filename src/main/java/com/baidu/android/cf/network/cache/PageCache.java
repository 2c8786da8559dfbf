/*
 * Keeps page text on disk keyed by URL, through one shared DiskLruCache of up to 10 MB in the app
 * cache directory. getInstance lazily builds the single instance, and fetch and put run their disk
 * work on AsyncTask's background executor. Missing entries, read errors and an unopened cache all
 * yield an empty string. close and flush pass through to the disk cache only when it opened.
 */
package com.baidu.android.cf.network.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;

public class PageCache  implements Closeable, Flushable {
    private static PageCache instance;
    private DiskLruCache cache;

    private PageCache(Context context) {
        try {
            // App version 1 and one value per entry, so each entry lives at index 0; a failed open
            // leaves cache null, which every method checks.
            cache = DiskLruCache.open(new File(context.getCacheDir(), "/pagecache"), 1, 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static PageCache getInstance(Context context) {
        // Only the first Context passed decides the cache directory; later ones are ignored.
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    instance = new PageCache(context);
                }
            }
        }
        return instance;
    }

    public void fetch(final String url, final ResultCallback callback) {
        // This early path answers synchronously on the caller's thread, while the normal path
        // calls back from a worker thread.
        if (null == cache|| TextUtils.isEmpty(url)) {
            if (null != callback) {
                callback.onResult("");
            }
            return;
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
            try {
                DiskLruCache.Snapshot snapshot = cache.get(url);
                if (null == snapshot) {
                    if (null != callback) {
                        callback.onResult("");
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(snapshot.getString(0));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onResult("");
                }
            }
            }
        });
    }

    @Override
    public void close() throws IOException {
        if (null != cache) {
            cache.close();
        }
    }

    @Override
    public void flush() throws IOException {
        if (null != cache) {
            cache.flush();
        }
    }

    public void put(final String url, final String value) {
        // Empty values are never stored, so an empty string from fetch always means no usable
        // entry.
        if (null == cache || TextUtils.isEmpty(url) || TextUtils.isEmpty(value)) {
            return;
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiskLruCache.Editor editor = null;
                    try {
                        // edit gives null while another edit of the same key is open, so an
                        // overlapping put for that URL is dropped.
                        editor = cache.edit(url);
                    } catch (Throwable t1) {
                        t1.printStackTrace();
                    }
                    if (null == editor) {
                        return;
                    }
                    try {
                        editor.set(0, value);
                        editor.commit();
                    } catch (Throwable t1) {
                        // Aborting discards the partial write and keeps any earlier value for the
                        // key.
                        editor.abort();
                        t1.printStackTrace();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    public interface ResultCallback {
        void onResult(String result);
    }
}
