package com.baidu.swan.apps.view.decorate;

import android.view.View;
import android.view.Window;

import com.baidu.swan.apps.res.widget.dialog.SwanAppAlertDialog;

/**
 * Makes a dialog over a full screen game keep the screen full: its window hides the system bars
 * as the game does.
 */
public class BuildListener implements SwanAppAlertDialog.OnBuildListener {
    @Override
    public void onBuild(SwanAppAlertDialog dialog, SwanAppAlertDialog.DialogViews views) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
