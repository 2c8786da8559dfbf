/*
 * An AppCompatImageView that loads images into itself through one GlideLoader created at
 * construction and reused for every load. The public load methods funnel down from load to
 * loadWithPlaceholder, then loadSimple, then loadTransformed, then loadBitmap. Each step fills a
 * default (placeholder 0, corner radius 0, null callback) until loadBitmap hands the uri,
 * placeholder, chosen transformation and callback to the loader. The view's transformType,
 * cornerRadius, cornerType and grayscaleLevel fields pick the bitmap transformation. When
 * alphaOnStateChange is true the view also dims itself while pressed or disabled.
 */
package com.baidu.appsearch.imageloaderframework;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.appsearch.imageloaderframework.loader.GlideLoader;
import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.appsearch.imageloaderframework.options.LoadCallback;
import com.baidu.appsearch.imageloaderframework.transform.BorderTransform;
import com.baidu.appsearch.imageloaderframework.transform.CornerTransform;
import com.baidu.appsearch.imageloaderframework.transform.GrayscaleTransform;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideImageView extends AppCompatImageView {

    /**
     * Gates the alpha changes in drawableStateChanged; while false, state changes leave the view's
     * alpha untouched.
     */
    private boolean alphaOnStateChange = false;


    // =============================================================================================
    //
    // Default field
    //
    // =============================================================================================

    private float pressedAlpha = 0.4f;
    private float disabledAlpha = 0.3f;
    /**
     * Picks the transform in loadTransformed: 1 gives a BorderTransform, 0 a CornerTransform, and
     * any other value, including the default -1, gives no transform.
     */
    private int transformType = -1;//1代表border， 0 代表corner，默认结果为不显示边框
    /**
     * Fallback corner radius that loadTransformed uses when the caller passes 0.
     */
    private int cornerRadius;
    /**
     * A nonzero level makes loadTransformed use a GrayscaleTransform instead of any border or
     * corner transform.
     */
    private float grayscaleLevel;
    private CornerTransform.CornerType cornerType = CornerTransform.CornerType.ALL;
    // =============================================================================================
    //
    // Image loaders
    //
    // =============================================================================================

    private GlideLoader imageLoader;

    // =============================================================================================
    //
    // Constructors
    //
    // =============================================================================================

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance gets its loader however the view is
     * created.
     */
    public GlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        imageLoader = GlideLoader.ofView(this);
    }

    /**
     * Registers the callback on the shared loader and then starts the load. loadWithCallback keeps
     * the earlier callback when given null, so a later call without a callback still reports to
     * the last one set. Any throwable is swallowed unless ImageLoader.debugEnabled is set, in
     * which case it reaches the caller.
     */
    public void loadBitmap(Object uri, @DrawableRes int placeholder, Transformation<Bitmap> transformation, LoadCallback callback) {
        if (getImageLoader() != null) {
            try {

                getImageLoader()
                        .loadWithCallback(uri, callback)
                        .loadWithPlaceholder(uri, placeholder, transformation);
            } catch (Throwable throwable) {
                if (ImageLoader.debugEnabled) {
                    throw throwable;
                }
            }
        }
    }

    /**
     * The cornerRadius parameter shadows the field. With transformType 0, passing 8 rounds by 8,
     * while passing 0 falls back to this.cornerRadius, which is what loadSimple and load end up
     * using.
     */
    public void loadTransformed(String uri, @DrawableRes int placeholder, int cornerRadius, LoadCallback callback) {
        BitmapTransformation transformation;
        switch (transformType) {
            case 1:
                transformation = new BorderTransform();
                break;
            case 0:
                if(cornerRadius == 0){
                    cornerRadius = this.cornerRadius;
                }
                transformation = new CornerTransform(getContext(), cornerRadius, cornerType);
                break;
            default:
                transformation = null;
                break;
        }
        // Replaces, rather than combines with, the border or corner transform chosen above.
        if(grayscaleLevel != 0){
            transformation = new GrayscaleTransform(grayscaleLevel);
        }
        loadBitmap(uri, placeholder, transformation, callback);
    }

    public void loadSimple(String uri, @DrawableRes int placeholder, int cornerRadius) {
        loadTransformed(uri, placeholder, cornerRadius, null);
    }

    // =============================================================================================
    //
    // Custom behaviors
    //
    // =============================================================================================

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed wins over disabled: a pressed view gets alpha 0.4, a disabled unpressed one 0.3,
        // and any other state restores 1.0.
        if (alphaOnStateChange) {
            if (isPressed()) {
                setAlpha(pressedAlpha);
            } else if (!isEnabled()) {
                setAlpha(disabledAlpha);
            } else {
                setAlpha(1.0f);
            }
        }
    }


    // =============================================================================================
    //
    // Internal methods
    //
    // =============================================================================================

    public GlideLoader getImageLoader() {
        // Recreates the loader if the field is null, so callers always get a loader from here.
        if (imageLoader == null) {
            init();
        }
        return imageLoader;
    }

    // =============================================================================================
    //
    // Public API
    //
    // =============================================================================================

    public void load(String uri) {
        // Placeholder 0 is treated downstream as no placeholder at all.
        loadWithPlaceholder(uri, 0);
    }

    public void loadWithPlaceholder(String uri, @DrawableRes int placeholder) {
        loadSimple(uri, placeholder, 0);
    }

}
