package com.baidu.gamenow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.baidu.gamenow.gamedistribute.tab.MainTabHost;
import com.baidu.gamenow.gamedistribute.tab.MainTabRequestor;

/**
 * The home screen: the pages of the bottom tabs. The intent's page_type picks the tab.
 */
public class MainActivity extends FragmentActivity {
    private MainTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainTabRequestor.INSTANCE.requestHomePage();
        mTabHost = new MainTabHost(this);
        // The pages above, the tab bar at the bottom; FragmentTabHost needs the empty tabcontent.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.main_tab_content);
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TabWidget tabWidget = new TabWidget(this);
        tabWidget.setId(android.R.id.tabs);
        layout.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout tabContent = new FrameLayout(this);
        tabContent.setId(android.R.id.tabcontent);
        layout.addView(tabContent, new LinearLayout.LayoutParams(0, 0));
        mTabHost.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
        mTabHost.init(getIntent());
        mTabHost.handlePageFrom(getIntent());
        setContentView(mTabHost);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mTabHost.handlePageFrom(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mTabHost.onActivityStop();
    }
}
