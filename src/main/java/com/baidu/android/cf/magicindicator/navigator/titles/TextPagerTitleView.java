package com.baidu.android.cf.magicindicator.navigator.titles;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A text tab title that is also bold while its page is shown.
 */
public class TextPagerTitleView extends PagerTitleView {

    public TextPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        mTextView.setTypeface(Typeface.DEFAULT);
    }
}
