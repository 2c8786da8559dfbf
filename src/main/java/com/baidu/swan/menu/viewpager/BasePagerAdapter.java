/*
 * Turns a page position into a view: instantiateItem creates it, binds it and adds it to the
 * pager, and uses the view itself as the page key.
 */
package com.baidu.swan.menu.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter whose pages are views: created by createPage, filled by bindPage.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    protected abstract View createPage(ViewGroup container, int position);

    protected abstract void bindPage(View view, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createPage(container, position);
        bindPage(page, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view; destroyItem relies on the same
        // object being that view.
        return view == object;
    }
}
