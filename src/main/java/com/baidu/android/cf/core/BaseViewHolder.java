/*
 * Passes every event of one card, whether from the adapter or from the page's lifecycle, to the
 * BaseCardCreator that built its view, so a card's behaviour lives in its creator. BaseListAdapter
 * calls the package-private attach and detach methods, and ViewHolderTypes calls the public focus,
 * pause, resume, stop and destroy methods.
 */
package com.baidu.android.cf.core;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.baidu.android.cf.divider.IDividerStyle;

/**
 * Holder of one card: its view and the creator that made and binds it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final BaseCardCreator mCreator;
    /**
     * Set on the first attach, so onFirstViewAttachedToWindow runs once per holder even when
     * RecyclerView detaches and attaches the same holder again while scrolling.
     */
    private boolean mAttachedOnce;

    public BaseViewHolder(View itemView, BaseCardCreator creator) {
        super(itemView);
        mCreator = creator;
    }

    public BaseCardCreator getCreator() {
        return mCreator;
    }

    public IDividerStyle dividerAtLastPositionVertical() {
        return mCreator.dividerAtLastPositionVertical();
    }

    /** The divider under this card by the next card's view type (-1: any type); never null. */
    public SparseArray<IDividerStyle> dividerWithNextCardVertical() {
        return mCreator.dividerWithNextCardVerticalInternal();
    }

    void onViewAttachedToWindow() {
        if (!mAttachedOnce) {
            mAttachedOnce = true;
            mCreator.onFirstViewAttachedToWindow();
        }
        // Runs on every attach, the first one included, right after the one-time call.
        mCreator.onViewAttachedToWindow();
    }

    void onViewDetachedFromWindow() {
        mCreator.onViewDetachedFromWindow();
    }

    public void onDestroyView() {
        mCreator.onDestoryView();
    }

    public void onGetFocus() {
        mCreator.onGetFocus();
    }

    public void onLostFocus() {
        mCreator.onLostFocus();
    }

    public void onPause() {
        mCreator.onPause();
    }

    public void onResume() {
        mCreator.onResume();
    }

    public void onStop() {
        mCreator.onStop();
    }
}
