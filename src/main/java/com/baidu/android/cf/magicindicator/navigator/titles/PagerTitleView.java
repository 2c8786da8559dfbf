/*
 * Wraps a single-line TextView centred in a frame with 10 dp side padding, and swaps the text
 * colour, plus the background when one is set, as the navigator selects or deselects it. Colours
 * should be set before the first callback; both start at 0, which is fully transparent.
 */
package com.baidu.android.cf.magicindicator.navigator.titles;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.cf.magicindicator.navigator.abs.IPagerTitleView;
import com.baidu.android.cf.magicindicator.util.UIUtil;

/**
 * A tab title: a centred text in the normal colour, in the selected colour while its page is shown.
 */
public class PagerTitleView extends FrameLayout implements IPagerTitleView {
    public TextView mTextView;
    protected int mNormalColor;
    protected int mSelectedColor;
    private Drawable mSelectedBackground;
    private Drawable mNormalBackground;

    public PagerTitleView(Context context) {
        super(context);
        int padding = UIUtil.dipToPx(context, 10.0);
        setPadding(padding, 0, padding, 0);
        mTextView = new TextView(context);
        mTextView.setSingleLine();
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /** The backgrounds of the selected and the other tabs; showNormal sets the latter at once. */
    public void setBackgroundDrawables(Drawable selected, Drawable normal, boolean showNormal) {
        mSelectedBackground = selected;
        mNormalBackground = normal;
        // Otherwise the background changes only at the next select or deselect call.
        if (showNormal) {
            setBackground(normal);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTextView.setTextColor(mSelectedColor);
        // A null background leaves the current background in place.
        if (mSelectedBackground != null) {
            setBackground(mSelectedBackground);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTextView.setTextColor(mNormalColor);
        // Likewise, a null normal background keeps whatever background was last set.
        if (mNormalBackground != null) {
            setBackground(mNormalBackground);
        }
    }
}
