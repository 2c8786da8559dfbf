// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the activity that shows a swan app, started by SwanSchemeRouter with the app's scheme as its data.
// Its root view is ai_apps_activity_root; it has a page stack and a loading flag. It creates the
// runtime's controller and makes it and itself current (SwanAppManagerHolder, SwanAppController);
// when it finishes or is destroyed (finishAndRemoveTask included), the app is closed and both are
// cleared; the controller is released with it.
package com.baidu.swan.apps;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.swan.apps.controller.SwanAppManager;
import com.baidu.swan.apps.controller.SwanAppManagerHolder;
import com.baidu.swan.apps.core.fragment.SwanAppPageManager;
import com.baidu.swan.apps.runtime.SwanAppController;
import com.baidu.swan.apps.runtime.SwanAppRuntimeController;
import com.baidu.swan.facade.scheme.SwanSchemeRouter;

import java.util.List;

public class SwanAppActivity extends Activity {
    private final SwanAppPageManager pageManager = new SwanAppPageManager();
    private boolean loadingViewShown;
    private SwanAppManager controller;
    private boolean appEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.ai_apps_activity_root);
        setContentView(root);
        controller = new SwanAppRuntimeController();
        controller.setActivity(this);
        SwanAppController.getInstance().setActivity(this);
        SwanAppManagerHolder.set(controller);
    }

    /** The key of the app shown, from the scheme it was opened with; null without one. */
    public String getAppKey() {
        Uri scheme = getIntent().getData();
        List<String> segments = scheme == null ? null : scheme.getPathSegments();
        return segments == null || segments.isEmpty() ? null : segments.get(0);
    }

    @Override
    public void finish() {
        if (isFinishing()) {
            return;
        }
        super.finish();
        endApp();
    }

    /** Closes the app and clears it and its controller as current, once, however the activity goes. */
    private void endApp() {
        if (appEnded) {
            return;
        }
        appEnded = true;
        if (getAppKey() != null) {
            SwanSchemeRouter.closeApp(getAppKey());
        }
        if (SwanAppManagerHolder.get() == controller) {
            SwanAppManagerHolder.set(null);
        }
        if (SwanAppController.getInstance().getActivity() == this) {
            SwanAppController.getInstance().setActivity(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endApp();
        controller.release();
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
