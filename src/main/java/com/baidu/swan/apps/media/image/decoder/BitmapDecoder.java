package com.baidu.swan.apps.media.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 解码器
 */
public interface BitmapDecoder {

    /**
     * decode位图
     *
     * @param context 上下文
     * @param uri     地址
     * @return 位图
     * @throws Exception 异常
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
