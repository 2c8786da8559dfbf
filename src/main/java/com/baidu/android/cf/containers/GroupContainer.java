/*
 * A container that hosts child containers described by a GroupContainerInfo. onCreate builds the
 * children through ContainerFactory and returns them paired with their infos. onCreateView takes
 * the root from the subclass, then creates each child's view and adds it. Most lifecycle callbacks
 * call super and then forward to every child in list order, so onCreate must run before any other
 * callback.
 */
package com.baidu.android.cf.containers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.cf.core.BaseContainer;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.infos.GroupContainerInfo;

import java.util.List;

/**
 * @ClassName: GroupContainer
 */
@Keep
public abstract class GroupContainer extends BaseContainer {

    /**
     * The subclass supplies this root in onCreateView, and the children's views are added to it.
     */
    protected ViewGroup mRoot;
    /**
     * Set in onCreate. Every forwarding method iterates over it, so a callback made before
     * onCreate throws NullPointerException.
     */
    protected List<Containerable> mContainerables;

    public List<Containerable> getContainerables() {
        return mContainerables;
    }

    protected void initChildView(Bundle savedInstanceState) {
        for (int i = 0; i < mContainerables.size(); i++) {
            Containerable containerable = mContainerables.get(i);
            // Before its view is created, each child receives the full sibling list, itself
            // included, as its dependency, along with the group's bundle.
            containerable.setDependency(mContainerables);
            containerable.setBundle(mBundle);
            View v = containerable.onCreateView(mActivity, mFragment, mRoot, savedInstanceState);
            // Children that return no view are skipped; the other views are appended in list
            // order.
            if (v != null) {
                mRoot.addView(v);
            }
        }
    }

    protected abstract ViewGroup getRootView();

    @Override
    public Pair<List<Containerable>, List<ContainerInfo>> onCreate(ContainerInfo info) {
        this.mInfo = info;
        // The cast needs the data to be a GroupContainerInfo, as DefaultContainerCreator produces
        // for types 1003 and 1004.
        GroupContainerInfo groupContainerInfo = (GroupContainerInfo) info.getData();
        mContainerables = ContainerFactory.getInstance().createContainers(groupContainerInfo.mContainerInfos);
        return new Pair<List<Containerable>, List<ContainerInfo>>(mContainerables, groupContainerInfo.mContainerInfos);
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        // mRoot must be set before initChildView, which adds the child views to it. getRootView is
        // called again on every onCreateView.
        mRoot = getRootView();
        initChildView(savedInstanceState);
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onDestroyView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLostFocus() {
        super.onLostFocus();
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onLostFocus();
        }
    }

    @Override
    public void onGetFocus() {
        super.onGetFocus();
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onGetFocus();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The first child that returns true stops the loop, and the rest are not asked. super is
        // not called, and false is returned when the list is empty or no child consumes the press.
        boolean ret = false;
        for (int i = 0; i < mContainerables.size(); i++) {
            ret = mContainerables.get(i).onBackPressed();
            if (ret) {
                break;
            }
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onInitData() {
        super.onInitData();
        for (int i = 0; i < mContainerables.size(); i++) {
            mContainerables.get(i).onInitData();
        }

    }
}
