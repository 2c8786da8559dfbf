/*
 * A process-wide entry point holding state shared by the loaders: the application context, the
 * debug flag read by GlideLoader and GlideImageView, and the OkHttpClient. Each loadUrl or display
 * call makes a fresh GlideLoader, registers the callback and starts the load, swallowing any
 * throwable unless debugEnabled is set. clear and getDiskCache use mContext, which is assigned
 * only in setConfig.
 */
package com.baidu.appsearch.imageloaderframework.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.appsearch.imageloaderframework.okhttp.OkHttpLoader;
import com.baidu.appsearch.imageloaderframework.options.ImageOptions;
import com.baidu.appsearch.imageloaderframework.options.LoadCallback;
import com.baidu.appsearch.imageloaderframework.options.LoaderConfig;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ImageLoader implements UriScheme {


    private static ImageLoader instance;
    /**
     * While true, display returns without starting a load.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Static so one setting governs every loader and image view; setConfig copies it from the
     * config.
     */
    public static boolean debugEnabled;
    private Context mContext;
    private OkHttpClient okHttpClient;

    private ImageLoader() {
    }

    /**
     * Lazily creates the single instance, checking again under the class lock so that two racing
     * first callers still end up with one instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void setConfig(final Context context, LoaderConfig config) {
        // The application context is kept instead of the caller's, so an Activity passed here is
        // not retained.
        mContext = context.getApplicationContext();
        if (config != null) {
            debugEnabled = config.isDebugEnabled();

            // Replaces any existing client, even with null, in which case getCallFactory later
            // builds a default one.
            this.okHttpClient = config.getOkHttpClient();

        }
    }

    /**
     * A Context-only load with useCallback true: nothing is displayed, and the image reaches the
     * caller only through an ImageCallback.
     */
    public void loadUrl(@NonNull Context context, String url, ImageOptions options, LoadCallback callback) {
        try {

            GlideLoader.ofContext(context)
                    .loadWithCallback(url, callback)
                    .loadWithOptions(url, options, true);
        } catch (Throwable throwable) {
            if (debugEnabled) {
                throw throwable;
            }
        }
    }

    public void loadUrl(@NonNull Context context, String url, LoadCallback callback) {
        loadUrl(context, url, null, callback);
    }

    public void display(Object uri, ImageView imageView) {
        display(uri, imageView, null, null);
    }

    public void display(Object uri, @NonNull ImageView imageView, ImageOptions options, LoadCallback callback) {
        // A null uri or a paused loader is ignored without notice.
        if (uri == null || paused.get()) {
            return;
        }
        try {


            GlideLoader.ofView(imageView)
                    .loadWithCallback(uri, callback)
                    .load(uri, options);

        } catch (Throwable throwable) {

            if (debugEnabled) {
                throw throwable;
            }
        }
    }

    public void display(Object uri, @NonNull ImageView imageView, LoadCallback callback) {
        display(uri, imageView, null, callback);
    }
    public void clear(ImageView imageView) {

        try {

            GlideLoader.ofContext(mContext)
                    .clear(imageView);

        } catch (Throwable throwable) {
            if (debugEnabled) {
                throw throwable;
            }
        }
    }

    public DiskCache getDiskCache() {
        return OkHttpLoader.get(mContext).getDiskCache();
    }

    /**
     * Builds a default OkHttpClient the first time no client is present, then returns that same
     * client on later calls.
     */
    public Call.Factory getCallFactory() {

        if (okHttpClient == null) {
            if (debugEnabled) {
                Log.d("ImageLoader", "new OkHttpClient");
            }
            okHttpClient = new OkHttpClient();
        }

        if (debugEnabled) {
            Log.d("ImageLoader", "use config OkHttpClient");
        }

        return okHttpClient;

    }
}
