/*
 * Base for list card creators. createView inflates the subclass's layout(), records the context,
 * RecyclerView and adapter, then hands the root to onCreateView; onBindView fills it for each
 * item. Subclasses also supply type() and may supply divider styles, and the remaining lifecycle
 * hooks are empty by default.
 */
package com.baidu.android.cf.core;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.cf.divider.IDividerStyle;
import com.baidu.android.cf.infos.CommonItemInfo;

@Keep
public abstract class BaseCardCreator {
    public static final int ALL_CARD_TYPE = -1;

    private Context mContext;

    protected SparseArray<IDividerStyle> mNextDividerStrategies;

    RecyclerView mRecyclerView;

    BaseListAdapter mBaseListAdapter;

    Activity mActivity;

    private View mCardRootView;

    protected boolean isNeedPadding = true;

    /**
     * Final so the fields are always set before the subclass's onCreateView, which can then use
     * getContext, getRecyclerView and getAdapter.
     */
    public final View createView(Context context, LayoutInflater inflater, ViewGroup viewGroup, RecyclerView recyclerView, BaseListAdapter baseListAdapter) {
        // Inflated against the parent for layout parameters but not attached; the RecyclerView
        // attaches it.
        mCardRootView = inflater.inflate(layout(), viewGroup, false);
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mBaseListAdapter = baseListAdapter;
        onCreateView(mCardRootView);
        return mCardRootView;
    }

    protected IDividerStyle dividerAtLastPositionVertical() {
        return null;
    }

    protected SparseArray<IDividerStyle> dividerWithNextCardVertical() {
        return null;
    }

    /**
     * 缓存与下一个卡片之间的分割线策略，保证不为null
     *
     * @return 内部使用
     */
    final SparseArray<IDividerStyle> dividerWithNextCardVerticalInternal() {

        // The subclass's dividerWithNextCardVertical is asked once. A null answer is replaced by
        // an empty array, so callers never get null and the subclass is not asked again.
        if (mNextDividerStrategies == null) {
            mNextDividerStrategies = dividerWithNextCardVertical();
        }
        if (mNextDividerStrategies == null) {
            mNextDividerStrategies = new SparseArray<>(0);
        }
        return mNextDividerStrategies;
    }


    public Activity getActivity() {
        return mActivity;
    }

    protected final BaseListAdapter getAdapter() {
        return mBaseListAdapter;
    }

    public View getCardRootView() {
        return mCardRootView;
    }

    protected final Context getContext() {
        return mContext;
    }

    protected final RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public boolean isNeedPadding() {
        return isNeedPadding;
    }

    @LayoutRes
    protected abstract int layout();

    public abstract void onBindView(CommonItemInfo data, int position);

    protected abstract void onCreateView(View rootView);


    protected void onDestoryView() {

    }

    protected void onFirstViewAttachedToWindow() {
    }

    protected void onGetFocus() {

    }

    protected void onLostFocus() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    protected void onViewAttachedToWindow() {
    }

    protected void onViewDetachedFromWindow() {
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Stores the application context, whereas createView stores the context exactly as given.
     */
    public void setContext(Context context) {
        this.mContext = context.getApplicationContext();
    }

    protected abstract int type();
}
