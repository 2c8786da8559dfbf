/*
 * Hands out Glide request builders bound to a context or a view. Every path that makes an instance
 * runs init first. On its first run, init gives Glide a disk cache factory whose build creates one
 * cache and returns it on every later call. It also makes Glide fetch GlideUrl images through the
 * call factory ImageLoader holds at each request. getDiskCache returns that same cache, so callers
 * reach what Glide stored.
 */
package com.baidu.appsearch.imageloaderframework.okhttp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;

/**
 * Entry to Glide. On first use Glide is set up with a disk cache that getDiskCache can return,
 * and http(s) images are fetched with ImageLoader's OkHttp client.
 */
public final class OkHttpLoader {

    /**
     * Stays null until init has run, so it doubles as the marker that set-up is done.
     */
    private static DiskCache.Factory diskCacheFactory;
    /**
     * Built lazily by whichever of Glide or getDiskCache asks first, then shared by both.
     */
    private static DiskCache diskCache;

    private final Context context;
    private final RequestManager requestManager;

    private OkHttpLoader(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public static OkHttpLoader get(Context context) {
        return with(context.getApplicationContext());
    }

    public static OkHttpLoader with(Context context) {
        init(context);
        return new OkHttpLoader(context, Glide.with(context));
    }

    public static OkHttpLoader with(View view) {
        init(view.getContext());
        return new OkHttpLoader(view.getContext(), Glide.with(view));
    }

    /**
     * Synchronized on the class, the same lock the factory's build takes, so concurrent first
     * calls set Glide up only once.
     */
    private static synchronized void init(Context context) {
        if (diskCacheFactory != null) {
            return;
        }
        final DiskCache.Factory internal = new InternalCacheDiskCacheFactory(context.getApplicationContext());
        diskCacheFactory = new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // Glide and getDiskCache share the one cache.
                synchronized (OkHttpLoader.class) {
                    if (diskCache == null) {
                        diskCache = internal.build();
                    }
                    return diskCache;
                }
            }
        };
        Glide.init(context, new GlideBuilder().setDiskCache(diskCacheFactory));
        // Asks ImageLoader per call, so a client set later by setConfig is used too.
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(request -> ImageLoader.getInstance().getCallFactory().newCall(request)));
    }

    public ImageRequest<Drawable> asDrawable() {
        // Each call makes a new builder on the shared Glide instance, and ImageRequest's own
        // listener records each result's data source per target.
        return new ImageRequest<>(Glide.get(context), requestManager, Drawable.class, context);
    }

    public void clear(Target<?> target) {
        requestManager.clear(target);
    }

    public DiskCache getDiskCache() {
        // The factory is never null here, since instances exist only after init.
        return diskCacheFactory.build();
    }
}
