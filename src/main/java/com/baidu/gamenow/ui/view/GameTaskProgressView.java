package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar of how much of a race's tasks is done (0 to 1).
 */
public class GameTaskProgressView extends ProgressBar {
    private static final int MAX = 1000;

    public GameTaskProgressView(Context context) {
        this(context, null);
    }

    public GameTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(MAX);
    }

    public void setCurrentProgress(float progress) {
        setProgress((int) (progress * MAX));
    }
}
