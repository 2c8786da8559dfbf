/*
 * Shows the HTML content of a TreasureGoodsInfo in one text view. onCreateView inflates the layout
 * and keeps it as rootView, and onInitData then fills R.id.content from the container data.
 * findCachedView looks up views under rootView, with a per-id cache. If onCreateView has not run
 * first, onInitData sets no text.
 */
package com.baidu.gamenow.tasks.container;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.core.BaseContainer;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.mall.info.TreasureGoodsInfo;
import com.baidu.gamenow.ui.view.HtmlImageGetter;

import java.util.HashMap;

import kotlinx.android.extensions.LayoutContainer;

public final class TreasureGoodsContainer extends BaseContainer implements LayoutContainer {
    /**
     * Id-to-view map, created on the first findCachedView call.
     */
    private HashMap _$_findViewCache;
    private View rootView;

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.treasure_goods_layout, null);

        rootView = layoutView;

        return layoutView;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        Object data = mInfo.getData();
        // Data of any other type, or null, leaves it null, and content is then null as well.
        TreasureGoodsInfo it = (TreasureGoodsInfo) (!(data instanceof TreasureGoodsInfo) ? null : data);
        View layoutView = rootView;
        if (layoutView != null) {
            TextView textView = (TextView) findCachedView(R.id.content);
            if (textView != null) {
                String content = it == null ? null : it.getContent();
                Activity activity = getActivity();
                View findViewById = layoutView.findViewById(R.id.content);
                // Html.fromHtml hands img tags to the HtmlImageGetter, built from the activity and
                // the same content view. The null tag handler leaves unknown tags to the default
                // handling.
                textView.setText(Html.fromHtml(content,  new HtmlImageGetter(activity, (TextView) (findViewById)), null));
            }
        }
    }

    @Override
    public View getContainerView() {
        return this.rootView;
    }

    /**
     * Returns null before onCreateView has set rootView. A lookup that finds nothing stores null,
     * which reads as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View mContainerView = getContainerView();
            if (mContainerView == null) {
                return null;
            }
            view = mContainerView.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
