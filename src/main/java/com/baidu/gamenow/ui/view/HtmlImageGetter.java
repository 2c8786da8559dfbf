/*
 * Supplies images for HTML img tags. Each source URL gets an empty LevelListDrawable returned at
 * once, and an asynchronous load fills it in later. When the image arrives it becomes level 1, is
 * sized to fit the TextView's content width, and the text is set again so the view measures the
 * new bounds. The TextView is held weakly so that a pending load does not keep it alive.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.appsearch.imageloaderframework.options.ImageOptions;
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback;
import com.baidu.gamenow.ui.UiResources;

import java.lang.ref.WeakReference;

public final class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;

    private final WeakReference<TextView> weakTextView;

    @Override
    public Drawable getDrawable(String source) {
        // Until level 1 is added, this drawable has no content and zero bounds, so the span takes
        // no space.
        final LevelListDrawable levelDrawable = new LevelListDrawable();
        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setErrorResId(UiResources.Drawable.game_icon_default)
                .setPlaceholderResId(UiResources.Drawable.game_icon_default)
                .build();
        ImageLoader.getInstance().loadUrl(this.context, source, options, new ImageLoadCallback(source) {
            @Override
            public void onLoadingSuccess(String url, Drawable drawable) {
                if (drawable != null) {
                    TextView textView = HtmlImageGetter.this.weakTextView.get();
                    levelDrawable.addLevel(1, 1, drawable);
                    int width = drawable.getIntrinsicWidth();
                    float ratio = (float) drawable.getIntrinsicHeight() / width;
                    // If the TextView has been collected, parentWidth is 0 and the image keeps its
                    // intrinsic size.
                    int textWidth = textView != null ? textView.getWidth() : 0;
                    int parentWidth = textWidth - (textView != null ? textView.getPaddingLeft() : 0);
                    parentWidth -= textView != null ? textView.getPaddingRight() : 0;
                    // Shrink the image to the text view's content width, keeping its aspect ratio
                    if (parentWidth != 0 && parentWidth <= width) {
                        // Example: a content width of 300 and a 400x200 image give 300x150. Images
                        // narrower than the content keep their size.
                        width = parentWidth;
                    }
                    levelDrawable.setBounds(0, 0, width, (int) (width * ratio));
                    levelDrawable.setLevel(1);
                    if (textView != null) {
                        textView.invalidate();
                        // Setting the same text again makes the TextView lay out its spans anew,
                        // so the line grows to the new bounds. invalidate alone would only redraw.
                        textView.setText(textView.getText());
                    }
                }
            }
        });
        return levelDrawable;
    }

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        weakTextView = new WeakReference(textView);
    }
}
