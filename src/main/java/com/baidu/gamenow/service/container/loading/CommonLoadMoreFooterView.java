package com.baidu.gamenow.service.container.loading;

import android.content.Context;

import com.baidu.android.cf.loading.LoadMoreFooterView;
import com.baidu.gamenow.service.R;

/**
 * The app's load-more footer: the framework's footer in the app's text colour.
 */
public class CommonLoadMoreFooterView extends LoadMoreFooterView {
    public CommonLoadMoreFooterView(Context context) {
        super(context);
        setTextColor(context.getResources().getColor(R.color.game_loading_text_color));
    }
}
