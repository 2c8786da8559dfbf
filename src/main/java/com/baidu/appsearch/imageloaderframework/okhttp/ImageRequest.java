package com.baidu.appsearch.imageloaderframework.okhttp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Glide request whose load returns its own type. It records where each result came from, so a
 * target can ask for it in onResourceReady.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    private static final Map<Target<?>, DataSource> DATA_SOURCES =
            Collections.synchronizedMap(new WeakHashMap<Target<?>, DataSource>());

    ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
        // Glide calls listeners just before the target, on the same thread.
        addListener(new RequestListener<TranscodeType>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<TranscodeType> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(TranscodeType resource, Object model, Target<TranscodeType> target, DataSource dataSource, boolean isFirstResource) {
                DATA_SOURCES.put(target, dataSource);
                return false;
            }
        });
    }

    /**
     * Where the resource last handed to target came from.
     */
    public static DataSource getDataSource(Target<?> target) {
        return DATA_SOURCES.get(target);
    }

    @NonNull
    @Override
    public ImageRequest<TranscodeType> load(@Nullable Object model) {
        return (ImageRequest<TranscodeType>) super.load(model);
    }
}
