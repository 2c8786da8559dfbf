/*
 * Turns fragment lifecycle, hidden state and the user-visible hint into a one-time onInit and
 * paired onGetFocus/onLostFocus callbacks. onFocusChange is the single gate. Focus is gained only
 * when there is no parent or the parent is visible, the hint is true, the fragment is not hidden
 * and it is not already focused; focus is lost only if it was held. onGetFocus and onLostFocus
 * pass the change down to child BaseFragments, so overrides must call super. mIsInited is saved to
 * the bundle so a restored fragment skips onInit.
 */
package com.baidu.android.cf.fragments;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.List;

@Keep
public abstract class BaseFragment extends Fragment {

    /**
     * Defaults to true, so fragments never given a hint count as user-visible.
     */
    private boolean mUserVisibleHintBase = true;
    private boolean mHiddenBase = false;
    protected boolean mIsFragmentVisible = false;//all the visible status is control by {@link onFocusChange}
    /**
     * Set once onInit has run; restored from saved state in onCreate.
     */
    protected boolean mIsInited = false;
    protected boolean mIsRestored = false;
    private static final String FRAGMENT_INIT_STATE = "fragment_init_state";
    protected View mRootView;

    //if the fragment have any childFragment, call this method to make childFragment getFocus()/lostFocus()
    private void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            Fragment parentFragment = getParentFragment();
            boolean showFocus = false;

            if (parentFragment == null) {
                showFocus = true;
            } else if (parentFragment.getUserVisibleHint() && parentFragment.isVisible()) {
                showFocus = true;
            }

            // For example, a fragment resumed while hidden gets no focus here; a later
            // onHiddenChanged(false) grants it.
            if (showFocus && mUserVisibleHintBase && !mIsFragmentVisible && !mHiddenBase) {
                onGetFocus();
                mIsFragmentVisible = true;
            }
        } else if (mIsFragmentVisible) {
            onLostFocus();
            mIsFragmentVisible = false;
        }
    }

    protected void finish() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().remove(this).commit();

    }

    public boolean isFragmentVisible() {
        return mIsFragmentVisible;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first so a fresh creation always runs onInit again.
        mIsInited = false;
        if (savedInstanceState != null) {
            mIsInited = savedInstanceState.getBoolean(FRAGMENT_INIT_STATE, false);
            mIsRestored = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onFragmentPause() {

    }

    public void onFragmentResume() {

    }

    public void onFragmentStop() {

    }

    public void onGetFocus() {
        List<Fragment> childFramgmentLists = getChildFragmentManager().getFragments();
        if (childFramgmentLists != null) {
            for (Fragment f : childFramgmentLists) {
                if (f instanceof BaseFragment) {
                    ((BaseFragment) f).onFocusChange(true);
                }
            }
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHiddenBase = hidden;
        // Showing requests focus and hiding drops it, subject to the checks in onFocusChange.
        onFocusChange(!hidden);
    }

    public void onInit() {
    }

    public void onLostFocus() {
        List<Fragment> childFramgmentLists = getChildFragmentManager().getFragments();
        if (childFramgmentLists != null) {
            for (Fragment f : childFramgmentLists) {
                if (f instanceof BaseFragment) {
                    ((BaseFragment) f).onFocusChange(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
        // Pausing always drops focus if it is held.
        onFocusChange(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();

        // A fragment with a false hint, such as an offscreen pager page, defers onInit until
        // setUserVisibleHint(true).
        if (mUserVisibleHintBase && !mIsInited) {
            onInit();
            mIsInited = true;
        }
        onFocusChange(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value is stored as a boxed Boolean, which getBoolean reads back in onCreate.
        outState.putSerializable(FRAGMENT_INIT_STATE, mIsInited);
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentStop();
    }

    public void onViewPagerDragVisible(boolean isVisible) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mUserVisibleHintBase = isVisibleToUser;
        // Before a subclass sets mRootView, only the hint is recorded; onResume handles init and
        // focus later.
        if (mRootView != null) {
            if (mUserVisibleHintBase && !mIsInited) {
                onInit();
                mIsInited = true;
            }
            onFocusChange(isVisibleToUser);
        }
    }
}
