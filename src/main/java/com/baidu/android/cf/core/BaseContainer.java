/*
 * Base for containers. The final four-argument onCreateView records the host and resolves a
 * context, then calls the subclass's onCreateView(Bundle). In debug mode it also tags the root and
 * overlays it with the container id and class name. onCreate stores the ContainerInfo that
 * subclasses later read as mInfo; the other callbacks are empty defaults, and onBackPressed
 * returns false.
 */
package com.baidu.android.cf.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.cf.AppResources;
import com.baidu.android.cf.divider.TextOverlayHelper;

import java.util.List;

@Keep
public abstract class BaseContainer implements Containerable {

    protected FragmentActivity mActivity;

    protected Context mContext;

    protected ViewGroup mParent;

    protected Fragment mFragment;

    protected Bundle mBundle;

    /**
     * Package-private id shown in the debug overlay.
     */
    int mContainerId;

    protected ContainerInfo mInfo;

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public Pair<List<Containerable>, List<ContainerInfo>> onCreate(ContainerInfo info) {
        this.mInfo = info;
        // Returns no child containers or infos.
        return null;
    }

    @Override
    public abstract View onCreateView(Bundle savedInstanceState);

    @Override
    public final View onCreateView(FragmentActivity activity, Fragment fragment, ViewGroup parent, Bundle savedInstanceState) {
        this.mActivity = activity;
        this.mFragment = fragment;
        //允许外层设置单独的context
        if (mContext == null) {
            if (this.mActivity == null) {
                mContext = this.mFragment.getContext().getApplicationContext();
                this.mActivity = this.mFragment.getActivity();
            } else {
                mContext = this.mActivity;
            }
        }
        this.mParent = parent;
        View rootView = onCreateView(savedInstanceState);
        // Debug only: the root is tagged with the class name and gets a green text overlay naming
        // the container.
        if (rootView != null && ContainerFramework.isDebugMode()) {
            String className = this.getClass().getSimpleName();
            rootView.setTag(AppResources.TagKeys.creator_tag_card_class_name, className);
            TextOverlayHelper textOverlayHelper = new TextOverlayHelper();
            textOverlayHelper.attachTextOverlay(rootView, "CONTAINER_ID:" + mContainerId + "   Container:" + className, Color.GREEN, 50);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onGetFocus() {
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onLostFocus() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onViewPagerDragVisible(boolean visible) {

    }

    @Override
    public final void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    @Override
    public void setDependency(List<Containerable> containers) {
    }

    /**
     * Calling this before the four-argument onCreateView makes that method keep this context
     * instead of deriving one.
     */
    public void setContext(Context context) {
        mContext = context;
    }
}
