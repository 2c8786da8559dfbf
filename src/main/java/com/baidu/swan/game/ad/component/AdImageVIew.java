package com.baidu.swan.game.ad.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An ad image loaded from its URL.
 */
public class AdImageVIew extends ImageView {
    public AdImageVIew(Context context) {
        super(context);
    }

    public AdImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext().getApplicationContext()).load(url).into(this);
        }
    }
}
