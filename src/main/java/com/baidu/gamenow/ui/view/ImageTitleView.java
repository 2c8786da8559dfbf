package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.android.cf.magicindicator.navigator.titles.PagerTitleView;

/**
 * A tab title with an icon above its text; the icon stays hidden until one is shown.
 */
public class ImageTitleView extends PagerTitleView {
    private final ImageView imageView;

    public ImageTitleView(Context context) {
        super(context);
        int size = DisplayUtils.dpToPx(context, 24);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        ((FrameLayout.LayoutParams) mTextView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
