/*
 * Shows a rotating progress icon while loading and hides itself otherwise. Its content is inflated
 * in onFinishInflate, so the view has to come from a layout file before setLoading is called.
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.swan.apps.R;

public class LoadingLayout extends LinearLayout {

    private TextView loadingText;
    private ImageView loadingImage;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        // Inflated with no parent and then added, so the child gets this LinearLayout's default
        // layout params rather than those in its XML root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.swanapp_album_loadding_layout, null);
        view.setBackgroundResource(R.color.aiapps_white);
        loadingImage = (ImageView) view.findViewById(R.id.album_loadding_img);
        loadingText = (TextView) view.findViewById(R.id.album_loadding_tv);
        addView(view);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            setVisibility(VISIBLE);
            // Loads the animation again on every call and restarts it on the image.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.swanapp_album_rotate_loading);
            loadingImage.setImageResource(R.drawable.swanapp_album_progress_icon);
            loadingImage.startAnimation(animation);
        } else {
            // Hiding the view does not cancel the image's animation.
            setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
