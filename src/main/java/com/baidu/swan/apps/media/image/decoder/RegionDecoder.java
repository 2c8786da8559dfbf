package com.baidu.swan.apps.media.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * 区域解码器
 */
public interface RegionDecoder {

    /**
     * 获取图片大小
     *
     * @param context 上下文
     * @param uri     地址
     * @return 图片大小
     * @throws Exception 异常
     */
    Point getUriSize(Context context, Uri uri) throws Exception;

    /**
     * 获取图片大小
     *
     * @param context 上下文
     * @param bitmap  图片
     * @return 图片大小
     * @throws Exception 异常
     */
    Point getBitmapSize(Context context, Bitmap bitmap) throws Exception;


    /**
     * 位图解码
     *
     * @param sRect  裁剪区域
     * @param sample 采样
     * @return 位图
     */
    Bitmap decodeRegion(Rect sRect, int sample);

    /**
     * 是否已经装载
     *
     * @return true ready ,false unready
     */
    boolean isReady();

    /**
     * recycle解码器资源
     */
    void recycle();
}
