package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.appsearch.imageloaderframework.options.ImageOptions;
import com.baidu.gamenow.service.container.VisibilityListener;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;

/**
 * An image view of a list card: shows a default picture, then the image of a url; the card or
 * page it is given (loadImage) tells it when it is done, and its load is then dropped.
 */
public class RecyclerImageView extends ImageView implements VisibilityListener {
    private VisibilityListenerHolder holder;

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An empty url leaves the default picture. */
    public void loadImage(int defaultResId, String url, VisibilityListenerHolder listenerHolder) {
        if (listenerHolder != holder) {
            if (holder != null) {
                holder.removeListener(this);
            }
            holder = listenerHolder;
            if (holder != null) {
                holder.addListener(this);
            }
        }
        ImageLoader.getInstance().clear(this);
        setImageResource(defaultResId);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().display(url, this, new ImageOptions.ImageOptionsBuilder()
                    .setPlaceholderResId(defaultResId).setErrorResId(defaultResId).build(), null);
        }
    }

    /** Shows the app's picture resId (nothing to load). */
    public void setResource(int resId, VisibilityListenerHolder listenerHolder) {
        loadImage(resId, null, listenerHolder);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible(boolean stopped) {
    }

    @Override
    public void release() {
        ImageLoader.getInstance().clear(this);
        holder = null;
    }
}
