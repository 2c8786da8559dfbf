/*
 * Per-request image settings built by ImageOptionsBuilder and read by GlideLoader.loadWithOptions.
 * The builder holds the defaults and a few setters, and build passes it to the ImageOptions
 * constructor, which copies its values. The loader turns priority, transform settings, size,
 * caching, thumbnail and placeholder or error ids into calls on the request builder.
 */
package com.baidu.appsearch.imageloaderframework.options;

import android.support.annotation.ColorInt;

import com.baidu.appsearch.imageloaderframework.transform.CornerTransform;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageOptions {

    /**
     * The initial -1 is replaced in the constructor by the builder's priority. The loader maps 0,
     * 1 and 2 to IMMEDIATE, HIGH and NORMAL, and anything else to LOW.
     */
    private int priority = -1;
    /**
     * Together with height, overrides the request size only when both values are nonzero.
     */
    private int width;
    private int height;
    /**
     * 0 selects a corner transform, 1 a border transform, and other values neither.
     */
    private int transformType;
    private int cornerRadius;
    private int maxSize;//自定义的最大高斯模糊大小
    /**
     * Comes from the builder, where it defaults to AUTOMATIC. The loader ignores it for local
     * resource or Drawable loads that go into a view.
     */
    private DiskCacheStrategy diskCacheStrategy;
    private boolean skipMemoryCache;
    private int errorResId;
    private int placeholderResId;
    private int blurRadius;
    private boolean cropCircle;
    /**
     * A nonzero value requests a thumbnail at this fraction of the full size.
     */
    private float thumbnailMultiplier;
    private int borderWidth;
    @ColorInt
    private int borderColor;
    private CornerTransform.CornerType cornerType;
    // 灰色滤镜
    private boolean grayscale;
    // 灰色等级
    private float grayscaleLevel;
    private boolean dontAnimate;
    private int crossFadeDuration;
    private boolean centerCrop;
    private boolean fitCenter;
    private float aspectRatio;
    private boolean centerInside;
    private boolean fitXY;
    public float rotateDegree;
    private boolean dontTransform;
    private boolean crossFade;
    private boolean asGif;
    private boolean asBitmap;
    private boolean onlyRetrieveFromCache;
    private boolean useAnimationPool;
    private float alpha;
    private int fallbackResId;
    private boolean autoPlay;

    /**
     * Corner settings are copied only when transformType is 0, and border settings only when it is
     * 1. With the builder's default of -1, cornerType stays null and the radius, border width and
     * color stay 0. Every other value is copied without condition.
     */
    public ImageOptions(ImageOptionsBuilder builder) {
        thumbnailMultiplier = builder.thumbnailMultiplier;
        width = builder.width;
        height = builder.height;
        transformType = builder.transformType;
        if(transformType == 0){
            cornerType = builder.cornerType;
            cornerRadius = builder.cornerRadius;
        } else if(transformType == 1){
            borderColor = builder.borderColor;
            borderWidth = builder.borderWidth;
        }
        grayscale = builder.grayscale;
        grayscaleLevel = builder.grayscaleLevel;
        crossFadeDuration = builder.crossFadeDuration;
        diskCacheStrategy = builder.diskCacheStrategy;
        skipMemoryCache = builder.skipMemoryCache;
        centerCrop = builder.centerCrop;
        fitCenter = builder.fitCenter;
        aspectRatio = builder.aspectRatio;
        centerInside = builder.centerInside;
        fitXY = builder.fitXY;
        rotateDegree = builder.rotateDegree;
        dontTransform = builder.dontTransform;
        crossFade = builder.crossFade;
        asGif = builder.asGif;
        asBitmap = builder.asBitmap;
        onlyRetrieveFromCache = builder.onlyRetrieveFromCache;
        useAnimationPool = builder.useAnimationPool;
        alpha = builder.alpha;
        fallbackResId = builder.fallbackResId;
        cropCircle = builder.cropCircle;
        autoPlay = builder.autoPlay;
        placeholderResId = builder.placeholderResId;
        dontAnimate = builder.dontAnimate;
        blurRadius = builder.blurRadius;
        errorResId = builder.errorResId;
        priority = builder.priority;
    }

    public int getHeight() {
        return height;
    }

    public int getPriority() {
        return priority;
    }

    public int getWidth() {
        return width;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public boolean isCropCircle() {
        return cropCircle;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getTransformType() {
        return transformType;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @ColorInt
    public int getBorderColor() {
        return borderColor;
    }

    public CornerTransform.CornerType getCornerType() {
        return cornerType;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public int getMaxSize(){
        return maxSize;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public float getGrayscaleLevel() {
        return grayscaleLevel;
    }

    /**
     * Collects option values before build. The defaults are priority 0, transformType -1,
     * AUTOMATIC disk caching, corner type ALL, and zero or false for the rest, so an unconfigured
     * builder yields an IMMEDIATE-priority load with no transformations.
     */
    public static class ImageOptionsBuilder {

        private int priority;
        private int width;
        private int height;
        private int transformType = -1;
        private int cornerRadius;
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        private boolean skipMemoryCache;
        private int errorResId;
        private int placeholderResId;
        private int blurRadius;
        private float thumbnailMultiplier;
        @ColorInt
        private int borderColor;
        private int borderWidth;
        private CornerTransform.CornerType cornerType = CornerTransform.CornerType.ALL;
        private boolean dontAnimate = false;
        private boolean cropCircle = false;
        private boolean grayscale = false;
        private float grayscaleLevel;
        private boolean centerCrop;
        private boolean fitCenter;
        private float aspectRatio;
        private boolean centerInside;
        private boolean fitXY;
        private float rotateDegree;
        private boolean dontTransform = false;
        private boolean crossFade = false;
        private int fallbackResId;
        private boolean asGif = false;
        private boolean asBitmap = false;
        private boolean onlyRetrieveFromCache = false;
        private boolean useAnimationPool = false;
        private float alpha;
        private int crossFadeDuration;
        private boolean autoPlay = false;

        /**
         * Each call makes a new ImageOptions from the current values, so the same builder can
         * produce several option sets.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }

        /**
         * A 0 id means no error drawable is set on the request.
         */
        public ImageOptionsBuilder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /**
         * A 0 id leaves the request without a placeholder.
         */
        public ImageOptionsBuilder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * Both values must be nonzero for the loader to override the size; setting only one has no
         * effect.
         */
        public ImageOptionsBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }

}
