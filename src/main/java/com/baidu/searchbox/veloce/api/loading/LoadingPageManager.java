/*
 * Shows a full-screen, non-cancelable dialog over an Activity context and registers a LoadingView
 * with VeloceConfig whose dismiss hides the dialog. hideLoading dismisses the dialog on the main
 * thread and clears that registration. The force flag from setLoadingPageArg applies to a single
 * show call.
 */
package com.baidu.searchbox.veloce.api.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.baidu.searchbox.veloce.R;
import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.veloce.LoadingView;
import com.baidu.veloce.VeloceConfig;

/**
 * The loading page shown over the starting activity until the hosted app shows its first screen.
 * Swan shows its own loading screen, so it gets this page only when forced.
 */
public class LoadingPageManager {
    private static boolean sForceUseVeloce;
    private static Dialog sDialog;

    public static void setLoadingPageArg(boolean forceUseVeloce) {
        sForceUseVeloce = forceUseVeloce;
    }

    public static void showLoadingPage(Context context, String pkgName, String url) {
        boolean force = sForceUseVeloce;
        // The flag is cleared before any check, so it is used up even when no page is shown.
        sForceUseVeloce = false;
        if (!(context instanceof Activity) || ("com.baidu.swan".equals(pkgName) && !force)) {
            return;
        }
        // Called on the main thread, this dismisses any earlier dialog at once, before sDialog is
        // pointed at the new one.
        hideLoading();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.veloceapi_loading_layout);
        ((TextView) dialog.findViewById(R.id.message)).setText(R.string.veloceapi_picture_image_loading);
        dialog.setCancelable(false);
        dialog.show();
        sDialog = dialog;
        // The engine calls dismiss on this view to end the page, which goes through the same
        // hideLoading path as direct callers.
        VeloceConfig.getInstance().setLoadingView(new LoadingView() {
            @Override
            public void dismiss() {
                hideLoading();
            }
        });
    }

    public static void hideLoading() {
        ExecutorUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated calls harmless. The LoadingView is cleared only
                // when a dialog was actually showing.
                if (sDialog != null) {
                    sDialog.dismiss();
                    sDialog = null;
                    VeloceConfig.getInstance().setLoadingView(null);
                }
            }
        });
    }
}
