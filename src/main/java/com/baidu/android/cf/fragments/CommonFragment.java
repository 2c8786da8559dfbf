/*
 * Hosts a Containerable built from a ContainerInfo and forwards lifecycle, focus, init, state
 * saving, pager drag visibility and back presses to it. onCreate takes the info from saved state
 * first, then from the "info" argument. It takes the container from newInstance or else builds one
 * through ContainerFactory. If either is missing it removes itself with finish, and every later
 * callback does nothing while mContainer is null.
 */
package com.baidu.android.cf.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.cf.core.ContainerHelper;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.core.ContainerFactory;

public class CommonFragment extends BaseFragment {

    private static final String KEY_CONTAINER_BRIEF = "key_container_info";
    private ContainerInfo mInfo;
    private Containerable mContainer;

    /**
     * Both values live only in fields, not in arguments. After recreation mContainer is null and
     * mInfo comes only from saved state, so the factory rebuilds the container.
     */
    public static CommonFragment newInstance(ContainerInfo info, Containerable container) {
        CommonFragment fragment = new CommonFragment();
        fragment.mInfo = info;
        fragment.mContainer = container;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved info takes precedence over the arguments bundle.
        if (savedInstanceState != null) {
            mInfo = (ContainerInfo) savedInstanceState.getSerializable(KEY_CONTAINER_BRIEF);
        }
        Bundle bundle = getArguments();
        if (mInfo == null) {
            if (bundle == null) {
                // Returning leaves mContainer null, so later forwarding calls are skipped.
                finish();
                return;
            }
            mInfo = (ContainerInfo) bundle.getSerializable("info");
            if (mInfo == null) {
                finish();
                return;
            }
        }
        if (mContainer == null) {
            mContainer = ContainerFactory.getInstance().createContainer(mInfo);
            if (mContainer == null) {
                finish();
                return;
            }
        }
        ContainerHelper.onCreate(mContainer, mInfo);
        // The arguments bundle, which may be null, is handed over after ContainerHelper.onCreate.
        mContainer.setBundle(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContainer != null) {
            // Setting mRootView lets BaseFragment.setUserVisibleHint start acting on hint changes.
            mRootView = mContainer.onCreateView(getActivity(),this, container, savedInstanceState);
        }else{
            // A bare placeholder view is shown when no container could be made.
            mRootView = new View(getActivity());
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mContainer != null) {
            mContainer.onDestroyView();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (mContainer != null) {
            mContainer.onPause();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (mContainer != null) {
            mContainer.onResume();
        }
    }

    @Override
    public void onFragmentStop() {
        super.onFragmentStop();
        if (mContainer != null) {
            mContainer.onStop();
        }
    }

    @Override
    public void onGetFocus() {
        super.onGetFocus();
        if (mContainer != null) {
            mContainer.onGetFocus();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        if (mContainer != null) {
            // BaseFragment calls onInit at most once per saved lifetime, so data loading starts
            // once.
            mContainer.onInitData();
        }
    }

    @Override
    public void onLostFocus() {
        super.onLostFocus();
        if (mContainer != null) {
            mContainer.onLostFocus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving mInfo lets a recreated fragment rebuild its container through the factory.
        outState.putSerializable(KEY_CONTAINER_BRIEF, mInfo);
        if (mContainer != null) {
            mContainer.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewPagerDragVisible(boolean isVisible) {
        super.onViewPagerDragVisible(isVisible);
        // Drag visibility reaches the container only after onInit has run.
        if (mContainer != null && mIsInited) {
            mContainer.onViewPagerDragVisible(isVisible);
        }
    }

    /** Whether the container took the back press. */
    public boolean onBackPressed() {
        // Returns false when there is no container, so the caller handles the back press.
        return mContainer != null && mContainer.onBackPressed();
    }
}
