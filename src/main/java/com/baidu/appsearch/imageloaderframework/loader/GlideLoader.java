/*
 * Builds and starts image requests on an OkHttpLoader request builder, for either an ImageView
 * held weakly or a bare Context. A caller first records the url and callback with
 * loadWithCallback, then calls loadWithPlaceholder or loadWithOptions. Those reset the builder to
 * the model through buildRequest, layer on placeholder, transformations, size, caching and
 * priority, and start it into a target. The targets read the shared callback and url fields when
 * the request reports progress, and forward only to an ImageCallback. If the builder cannot be
 * created it stays null and later load calls do nothing, unless ImageLoader.debugEnabled asks for
 * the error to be rethrown.
 */
package com.baidu.appsearch.imageloaderframework.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.appsearch.imageloaderframework.okhttp.ImageRequest;
import com.baidu.appsearch.imageloaderframework.okhttp.OkHttpLoader;
import com.baidu.appsearch.imageloaderframework.options.ImageCallback;
import com.baidu.appsearch.imageloaderframework.options.ImageOptions;
import com.baidu.appsearch.imageloaderframework.options.LoadCallback;
import com.baidu.appsearch.imageloaderframework.transform.BlurTransform;
import com.baidu.appsearch.imageloaderframework.transform.BorderTransform;
import com.baidu.appsearch.imageloaderframework.transform.CornerTransform;
import com.baidu.appsearch.imageloaderframework.transform.GrayscaleTransform;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GlideLoader {
    private Context mContext;
    /**
     * Held weakly so a loader kept by a caller does not keep a detached view alive; getImageView
     * returns null once the view is collected.
     */
    private WeakReference<ImageView> imageViewRef;
    /**
     * Replaced by each buildRequest call; while null, every load method returns without doing
     * anything.
     */
    private ImageRequest<Drawable> requestBuilder;
    /**
     * Set by loadWithCallback and read by the targets when a request reports; it persists across
     * loads made on the same loader.
     */
    private LoadCallback callback;
    /**
     * Passed to ImageCallback.onResourceReady; set from loadWithCallback and overwritten by
     * buildRequest for String models.
     */
    private String url;

    private GlideLoader(Context context) {
        mContext = context;
        init();
    }

    private GlideLoader(ImageView imageView) {
        imageViewRef = new WeakReference(imageView);
        init();
    }

    public static GlideLoader ofContext(Context context) {
        return new GlideLoader(context);
    }

    public static GlideLoader ofView(ImageView imageView) {
        return new GlideLoader(imageView);
    }

    /**
     * Gets the request builder for the current context. If that fails for an Activity that is
     * already destroyed, it retries with the application context and returns whether or not the
     * retry worked. In debug mode a failed retry rethrows the first error, not the retry's. Other
     * failures are rethrown only in debug mode.
     */
    private void init() {
        try {
            requestBuilder = OkHttpLoader.with(getContext()).asDrawable();
        } catch (Throwable throwable) {
            // Handling invalid target
            if (getContext() instanceof Activity) {
                if (((Activity) getContext()).isDestroyed()) {
                    if (ImageLoader.debugEnabled) {
                        Log.e("GlideImageLoader", "You cant start a load for a destroyed activity!");
                    }
                    try {
                        // Fall back to the application context.
                        requestBuilder = OkHttpLoader.with(getContext().getApplicationContext()).asDrawable();
                    } catch (Throwable throwable1) {
                        if (ImageLoader.debugEnabled) {
                            throw throwable;
                        }
                    }
                    return;
                }
            }
            if (ImageLoader.debugEnabled) {
                throw throwable;
            }
        }
    }

    /**
     * A thread without a looper gets null from myLooper and so counts as off the main thread.
     */
    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Integer resource ids and Drawables get disk and memory caching turned off before the model
     * is loaded. A nonzero placeholder and a non-null transformation are then applied, and the
     * request starts into a CallbackTarget on the current view, which reports through the shared
     * callback.
     */
    public GlideLoader loadWithPlaceholder(Object uri, @DrawableRes int placeholder, Transformation<Bitmap> transformation) {
        if (requestBuilder != null) {
            if (uri instanceof Integer || uri instanceof Drawable) {
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                requestBuilder.skipMemoryCache(true);
            }
            requestBuilder = buildRequest(uri);
            if (placeholder != 0) {
                requestBuilder.placeholder(placeholder);
            }

            if (transformation != null) {
                requestBuilder.transform(transformation);
            }

            // The target shows the image in the view and relays each lifecycle step to the
            // callback.
            CallbackTarget target = new CallbackTarget(getImageView());
            requestBuilder.into(target);
        }

        return this;
    }

    /**
     * A view load: useCallback false sends it into a CallbackTarget and makes local resource or
     * Drawable models skip caching.
     */
    public GlideLoader load(Object uri, ImageOptions options) {
        return loadWithOptions(uri, options, false);
    }

    /**
     * Applies options in a fixed order: priority, transformations, size override, caching,
     * thumbnail, placeholder and error drawables, then starts the request. With useCallback false
     * it shows the image in the view through CallbackTarget. With true it uses a CustomTarget that
     * only notifies the callback and never touches a view, which is how Context-only loads get
     * their result.
     */
    public GlideLoader loadWithOptions(Object uri, ImageOptions options, final boolean useCallback) {
        if (requestBuilder != null) {
            requestBuilder = buildRequest(uri);
            // A null options object acts like a default builder: priority 0, transformType -1,
            // AUTOMATIC disk caching, and every size and resource id 0.
            if (options == null) {
                options = new ImageOptions.ImageOptionsBuilder()
                        .build();
            }

            // Option priorities 0, 1 and 2 map to IMMEDIATE, HIGH and NORMAL, and any other value
            // stays LOW. A default-built ImageOptions has priority 0 and so loads as IMMEDIATE.
            Priority priority = Priority.LOW;
            switch (options.getPriority()) {
                case 0:
                    priority = Priority.IMMEDIATE;
                    break;
                case 1:
                    priority = Priority.HIGH;
                    break;
                case 2:
                    priority = Priority.NORMAL;
                    break;
            }
            requestBuilder.priority(priority);

            Transformation transformation;
            // Transformations are collected in a fixed order: corner or border first, then circle
            // crop, grayscale and blur. They are handed to the builder together as one array.
            ArrayList<Transformation> transformationList = new ArrayList<>(1);
            switch (options.getTransformType()) {
                case 0:
                    transformation = new CornerTransform(getContext(), options.getCornerRadius(), options.getCornerType());
                    transformationList.add(transformation);
                    break;
                case 1:
                    // A border width of 0 falls back to BorderTransform's no-argument form.
                    if (options.getBorderWidth() != 0) {
                        transformation = new BorderTransform(getContext(), options.getBorderWidth(), options.getBorderColor());
                    } else {
                        transformation = new BorderTransform();
                    }
                    transformationList.add(transformation);
                    break;
            }
            if(options.isCropCircle()){
                transformationList.add(new CircleCrop());
            }
            // Grayscale needs both the flag and a nonzero level; the flag alone adds nothing.
            if(options.isGrayscale() && options.getGrayscaleLevel() != 0){
                transformation = new GrayscaleTransform(options.getGrayscaleLevel());
                transformationList.add(transformation);
            }
            if(options.getBlurRadius() != 0){
                // A nonzero maxSize is passed to BlurTransform; otherwise its single-argument
                // constructor is used.
                if(options.getMaxSize() != 0){
                    transformation = new BlurTransform(options.getBlurRadius(), options.getMaxSize());
                } else {
                    transformation = new BlurTransform(options.getBlurRadius());
                }
                transformationList.add(transformation);
            }

            // The list is copied into an array for the varargs transform call, and only when at
            // least one entry exists, so an empty set is never applied.
            if(transformationList.size() > 0){
                Transformation[] transformations = new Transformation[transformationList.size()];
                for (int i = 0; i < transformationList.size(); i++){
                    transformations[i] = transformationList.get(i);
                }
                requestBuilder.transform(transformations);
            }

            // Both dimensions must be nonzero: a 100 by 0 size leaves the request size as it was.
            if (options.getWidth() != 0 && options.getHeight() != 0) {
                requestBuilder.override(options.getWidth(), options.getHeight());
            }

            //本地图片不缓存
            if (!useCallback && (uri instanceof Integer || uri instanceof Drawable)) {
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                requestBuilder.skipMemoryCache(true);
            } else {
                requestBuilder.diskCacheStrategy(options.getDiskCacheStrategy());
                // Set only when true, so a false option leaves the builder's existing memory-cache
                // setting.
                if (options.isSkipMemoryCache()) {
                    requestBuilder.skipMemoryCache(options.isSkipMemoryCache());
                }
            }


            // A nonzero multiplier also requests a thumbnail at that fraction of the full size.
            if (options.getThumbnailMultiplier() != 0) {
                requestBuilder.thumbnail(options.getThumbnailMultiplier());
            }

            if (options.getPlaceholderResId() != 0) {
                requestBuilder.placeholder(options.getPlaceholderResId());

            }

            if (options.getErrorResId() != 0) {
                requestBuilder.error(options.getErrorResId());
            }


            if (!useCallback) {
                CallbackTarget target = new CallbackTarget(getImageView());
                requestBuilder.into(target);
            } else {

                // This target has no view. Results reach the caller only when the callback is an
                // ImageCallback, with the data source name reported after the resource.
                final CustomTarget target = new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        if (callback instanceof ImageCallback) {
                            ImageCallback imageCallback = (ImageCallback) callback;
                            imageCallback.onResourceReady(url, resource);
                            imageCallback.onResourceSource(ImageRequest.getDataSource(this).toString());
                        }


                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        if (callback instanceof ImageCallback) {
                            ImageCallback imageCallback = (ImageCallback) callback;
                            imageCallback.onLoadFailed();
                            // The literal FAIL is reported as the source of a failed load.
                            imageCallback.onResourceSource("FAIL");
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // This method will be invoked when the load first starts.
                        if (callback instanceof ImageCallback) {
                            ImageCallback imageCallback = (ImageCallback) callback;
                            imageCallback.onLoadStart();
                        }
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (callback instanceof ImageCallback) {
                            ImageCallback imageCallback = (ImageCallback) callback;
                            imageCallback.onLoadCleared();
                        }
                    }
                };
                // The request is started into the target on the main thread; a call from another
                // thread posts the start to the main looper. The posted Runnable reads the
                // requestBuilder field when it runs, so it starts whatever builder the field holds
                // at that moment.
                if (isMainThread()) {
                    requestBuilder.into(target);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            requestBuilder.into(target);
                        }
                    });
                }

            }


        }
        return this;
    }

    /**
     * Records the model as a string, using toString for non-String models, so later callbacks can
     * report it. A null url leaves both url and callback unchanged, and a null callback keeps the
     * previous one. It returns this so a load call can be chained.
     */
    public GlideLoader loadWithCallback(Object url, LoadCallback callback) {

        if (url != null) {
            if (url instanceof String) {
                this.url = (String) url;
            } else {
                this.url = url.toString();
            }
            if (callback != null) {
                this.callback = callback;
            }
        }
        return this;
    }

    /**
     * Asks OkHttpLoader, obtained for that view, to clear a new CallbackTarget wrapping the view.
     * Errors are swallowed unless debug mode is on.
     */
    public void clear(ImageView imageView) {
        try {
            CallbackTarget target = new CallbackTarget(imageView);
            OkHttpLoader.with(imageView).clear(target);

        } catch (Throwable throwable) {
            if (ImageLoader.debugEnabled) {
                throw throwable;
            }
        }

    }

    /**
     * Prefers the live view's context and stores it in mContext. After the view is collected, this
     * returns the last context seen, or the one given to ofContext.
     */
    public Context getContext() {
        if (getImageView() != null) {
            mContext = getImageView().getContext();
        }
        return mContext;
    }

    public ImageView getImageView() {
        return imageViewRef != null ? imageViewRef.get() : null;
    }

    protected ImageRequest<Drawable> buildRequest(Object uri) {

        if (uri != null && uri instanceof String) {
            this.url = (String) uri;
            if (UriScheme.Scheme.ofUri(url) == UriScheme.Scheme.APK) {
                uri = new GlideUrl((String) uri);
            }
        }

        return requestBuilder.load(uri);
    }

    /**
     * Shows the image through DrawableImageViewTarget and mirrors each lifecycle step to the
     * shared callback when it is an ImageCallback.
     */
    private class CallbackTarget extends DrawableImageViewTarget {
        CallbackTarget(ImageView imageView) {
            super(imageView);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // The view is updated before the callback runs, so the callback sees the image already
            // in place.
            super.onResourceReady(resource, transition);
            if (callback instanceof ImageCallback) {
                ImageCallback imageCallback = (ImageCallback) callback;
                imageCallback.onResourceReady(url, resource);
                imageCallback.onResourceSource(ImageRequest.getDataSource(this).toString());
            }


        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

            if (callback instanceof ImageCallback) {
                ImageCallback imageCallback = (ImageCallback) callback;
                imageCallback.onLoadFailed();
                imageCallback.onResourceSource("FAIL");
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // This method will be invoked when the load first starts.
            if (callback instanceof ImageCallback) {
                ImageCallback imageCallback = (ImageCallback) callback;
                imageCallback.onLoadStart();
            }
            // onLoadStart is reported before the superclass shows the placeholder.
            super.onLoadStarted(placeholder);
        }


        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            if (callback instanceof ImageCallback) {
                ImageCallback imageCallback = (ImageCallback) callback;
                imageCallback.onLoadCleared();
            }


            // The callback hears onLoadCleared before the superclass puts the placeholder into the
            // view.
            super.onLoadCleared(placeholder);
        }
    }

}
