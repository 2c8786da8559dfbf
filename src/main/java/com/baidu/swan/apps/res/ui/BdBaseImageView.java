/*
 * A plain ImageView subclass with the code and XML-inflation constructors; it adds no behaviour of
 * its own.
 */
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The swan views' base image view.
 */
public class BdBaseImageView extends ImageView {
    public BdBaseImageView(Context context) {
        super(context);
    }

    public BdBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
