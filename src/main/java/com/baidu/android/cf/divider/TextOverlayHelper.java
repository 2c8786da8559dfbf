/*
 * Paints a text label onto a view's overlay through a private Drawable. The Drawable is kept in a
 * view tag, so repeated calls on the same view reuse it and only change its text. It needs API 18,
 * which added View.getOverlay. When the view's class-name tag is "EmptyCreator", its layout height
 * is also set to paddingTop.
 */
package com.baidu.android.cf.divider;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baidu.android.cf.AppResources;

public class TextOverlayHelper {

    /**
     * Draws text at x 0 with a fixed 25px size. It ignores its bounds, alpha and color filter.
     */
    private static class TextDrawable extends Drawable {

        String text;
        Paint paint;
        int mColor;
        int mHeight;

        public TextDrawable() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            paint.setTextSize(25f);
            paint.setColor(mColor);
            // The y argument is the baseline, so the text sits just above mHeight.
            canvas.drawText(text, 0, mHeight, paint);
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        public void setColor(int color) {
            this.mColor = color;
        }

        public void setHeight(int height) {
            this.mHeight = height;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void attachTextOverlay(View view, String text, int textColor, int paddingTop) {
        // View.getOverlay is missing below API 18, so older devices get no label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        if (view == null || view == null) return;

        TextDrawable textDrawable = (TextDrawable) view.getTag(AppResources.TagKeys.creator_tag_card_info);
        // This branch runs once per view, so color and height from the first call stay in effect;
        // later calls only replace the text.
        if (textDrawable == null) {
            textDrawable = new TextDrawable();
            textDrawable.setColor(textColor);
            textDrawable.setText(text);
            textDrawable.setHeight(paddingTop);
            view.getOverlay().add(textDrawable);
            view.setTag(AppResources.TagKeys.creator_tag_card_info, textDrawable);
        }
        String cardClassName = (String) view.getTag(AppResources.TagKeys.creator_tag_card_class_name);

        textDrawable.setText(text);
        if (TextUtils.equals(cardClassName, "EmptyCreator")) {
            //for the empty card , set paddingTop can work
            view.getLayoutParams().height = paddingTop;
        }

    }
}
