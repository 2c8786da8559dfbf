/*
 * Base for list containers. Subclasses report which RecyclerView is currently the main one, and
 * notifyMainRecyclerViewChanged forwards a change to registered listeners only when the target
 * differs from the last one reported.
 */
package com.baidu.android.cf.core;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * list容器需要继承该类，用于通知主RecyclerView的变化
 */
@Keep
public abstract class AbsRecyclerViewContainer extends BaseContainer {


    private RecyclerView mLastMainRecyclerView;
    protected ArrayList<OnRecyclerViewChangeListener> mListener;

    /**
     * The list is created on first use; null and duplicate listeners are ignored.
     */
    public void addRecyclerViewListener(OnRecyclerViewChangeListener listener) {
        if (mListener == null) {
            mListener = new ArrayList<>();
        }
        if (listener != null && !mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    /**
     * @return 获取当前显示的RecyclerView
     */
    public abstract RecyclerView getCurrentRecyclerView();

    public void notifyMainRecyclerViewChanged(RecyclerView target) {

        // Compared by reference. Because the stored value starts null, a first call with a null
        // target notifies no one.
        if (mLastMainRecyclerView != target) {
            if (mListener != null) {
                for (int i = 0; i < mListener.size(); i++) {
                    mListener.get(i).onRecyclerViewChanged(target);
                }
            }
            mLastMainRecyclerView = target;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void removeRecyclerViewListener(OnRecyclerViewChangeListener listener) {
        if (mListener != null) {
            mListener.remove(listener);
        }
    }

    public interface OnRecyclerViewChangeListener {
        void onRecyclerViewChanged(RecyclerView target);
    }
}
