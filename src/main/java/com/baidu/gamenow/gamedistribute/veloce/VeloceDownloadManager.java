package com.baidu.gamenow.gamedistribute.veloce;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.baidu.veloce.veloceapp.menu.IMenuDelegate;

/**
 * The game list's side of veloce games; as the engine's menu delegate it keeps the engine's own
 * exit menu with its one-time guide over every hosted game.
 */
public class VeloceDownloadManager implements IMenuDelegate {
    private static final String TAG = "VeloceDownloadManager";

    @Override
    public void onMenuClick(Context context, String type) {
        Log.i(TAG, "menu click: " + type);
    }

    @Override
    public void onMenuMove(Activity activity) {
    }

    @Override
    public void onMenuRemove(Activity activity) {
    }

    @Override
    public boolean needMenuExit() {
        return true;
    }

    @Override
    public boolean isNeedGuide() {
        return true;
    }

    /**
     * null: the engine's default place.
     */
    @Override
    public int[] getTopRightMargin() {
        return null;
    }

    @Override
    public String getExitAppDesc(Resources res) {
        return res.getString(com.baidu.searchbox.veloce.R.string.veloce_exit_confirm_info);
    }

    /**
     * null: the engine's default menu.
     */
    @Override
    public View getMenuView(Activity activity) {
        return null;
    }
}
