/*
 * Builds the home tab host in code and keeps RecommendDialogManager informed of whether the
 * recommend tab is in front. onCreate starts the home page and mission requests, lays out the
 * views, wires the tab listener, applies the launch intent and sets up the dialogs. onNewIntent
 * passes each later intent to handlePageFrom. onResume, onPause and the tab listener update the
 * dialogs' foreground state, and onDestroy releases the manager.
 */
package com.baidu.gamenow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.baidu.gamenow.gamedistribute.check.OpenGameChecker;
import com.baidu.gamenow.gamedistribute.guidewindow.RecommendDialogManager;
import com.baidu.gamenow.gamedistribute.rule.MissionManager;
import com.baidu.gamenow.gamedistribute.tab.MainTabHost;
import com.baidu.gamenow.gamedistribute.tab.MainTabRequestor;

import kotlin.Unit;

/**
 * The home screen: the pages of the bottom tabs. The intent's page_type picks the tab.
 */
public class MainActivity extends FragmentActivity {
    private MainTabHost mTabHost;
    /**
     * False only until the end of the first onResume.
     */
    private boolean resumedBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests start before any view is built.
        MainTabRequestor.INSTANCE.requestHomePage();
        MissionManager.INSTANCE.fetchMissionList();
        mTabHost = new MainTabHost(this);
        // The pages above, the tab bar at the bottom; FragmentTabHost needs the empty tabcontent.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.main_tab_content);
        // A height of 0 with weight 1 lets the content frame take all the height the tab bar
        // leaves.
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TabWidget tabWidget = new TabWidget(this);
        tabWidget.setId(android.R.id.tabs);
        layout.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout tabContent = new FrameLayout(this);
        tabContent.setId(android.R.id.tabcontent);
        // Sized 0 by 0, so it takes no room; the pages go into main_tab_content instead.
        layout.addView(tabContent, new LinearLayout.LayoutParams(0, 0));
        mTabHost.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Called after the layout is added, so the host can find the tabs and tabcontent views
        // among its children; fragments are placed in main_tab_content.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
        // The recommend tab's dialogs show only while it is the tab in front.
        mTabHost.addOnTabChangedListener((index, page) -> {
            RecommendDialogManager.instance.updateForegroundStatus("recommend".equals(page));
            return Unit.INSTANCE;
        });
        // The launch intent goes to init and then to handlePageFrom; onNewIntent repeats only the
        // second step.
        mTabHost.init(getIntent());
        mTabHost.handlePageFrom(getIntent());
        setContentView(mTabHost);
        // The dialogs are set up after the host has applied the intent's tab.
        RecommendDialogManager.instance.initDialogs();
        OpenGameChecker.INSTANCE.checkIsOpenGame(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the home (not its first start) shows the next dialog 5 s later.
        if (resumedBefore) {
            // Reads the current tab tag, as the listener does with page, so returning on another
            // tab keeps the dialogs off.
            RecommendDialogManager.instance.updateForegroundStatus("recommend".equals(mTabHost.getCurrentTabTag()));
        }
        resumedBefore = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause marks the recommend tab as not in front, whatever tab is showing.
        RecommendDialogManager.instance.updateForegroundStatus(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the newest intent for anything that reads it later.
        setIntent(intent);
        mTabHost.handlePageFrom(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mTabHost.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is a shared instance, so the home releases it when it is destroyed.
        RecommendDialogManager.instance.release();
    }
}
