package com.baidu.android.cf.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A page part that a fragment or a parent container hosts and drives through its lifecycle.
 */
public interface Containerable {

    /**
     * Takes the info; returns the child containers with their infos, or null when there are none.
     */
    Pair<List<Containerable>, List<ContainerInfo>> onCreate(ContainerInfo info);

    View onCreateView(Bundle savedInstanceState);

    View onCreateView(FragmentActivity activity, Fragment fragment, ViewGroup parent, Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroyView();

    void onGetFocus();

    void onInitData();

    void onLostFocus();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStop();

    void onViewPagerDragVisible(boolean visible);

    void setBundle(Bundle bundle);

    void setDependency(List<Containerable> containers);
}
