// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the activity that shows a swan app. Its root view is ai_apps_activity_root; it has a page stack and
// a loading flag.
package com.baidu.swan.apps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.swan.apps.core.fragment.SwanAppPageManager;

public class SwanAppActivity extends Activity {
    private final SwanAppPageManager pageManager = new SwanAppPageManager();
    private boolean loadingViewShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.ai_apps_activity_root);
        setContentView(root);
    }

    public SwanAppPageManager getPageManager() {
        return pageManager;
    }

    public void showLoadingView() {
        loadingViewShown = true;
    }

    public void removeLoadingView() {
        loadingViewShown = false;
    }
}
