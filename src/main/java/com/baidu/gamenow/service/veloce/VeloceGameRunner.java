/*
 * Starts a veloce game through the engine's bridge service, fetching and installing it first when
 * the engine lacks its package. launch either calls start directly or goes through fetch,
 * download, install and start. fetch asks the server for the package record and stores it in
 * VeloceLauncher's manager. download registers a one-shot listener, starts the download, and on
 * success installs the package and then starts it. Each listener filters on its own package,
 * because the launcher's listener lists are shared by every game, and removes itself once its step
 * ends.
 */
package com.baidu.gamenow.service.veloce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.config.ServiceModuleUrl;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.service.runtime.GamenowRuntime;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfoParser;
import com.baidu.gamenow.util.NetworkUtilsKt;
import com.baidu.gamenow.util.SafeUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a veloce game: asks the veloce engine's bridge service (com.baidu.searchbox.veloce) to
 * start the game's package, with its scheme. A package the engine does not hold is fetched first.
 */
public final class VeloceGameRunner {
    public static final VeloceGameRunner INSTANCE = new VeloceGameRunner();
    /** The engine's launch request (VeloceBridgeService). */
    public static final String ACTION_LAUNCH = "com.baidu.veloce.LAUNCH_VELOCE_APP";
    public static final String BRIDGE_SERVICE = "com.baidu.searchbox.veloce.api.launch.VeloceBridgeService";

    private VeloceGameRunner() {
    }

    /** False when the engine's service could not be started. */
    public boolean launch(BaseGameInfo gameInfo, Activity activity, boolean insertHistory) {
        // When the package is missing, launch returns true at once, although the game only starts
        // later if the fetch, download and install all succeed. A failure at any of those steps
        // ends without a callback to the caller.
        if (!VeloceLauncher.Companion.getInstance().isVeloceAppInstalled(gameInfo.getPackageName())) {
            // The application context is handed on because the asynchronous steps below may
            // outlast the activity.
            fetch(gameInfo, activity.getApplicationContext());
            return true;
        }
        return start(gameInfo, activity);
    }

    private boolean start(BaseGameInfo gameInfo, Context context) {
        Intent intent = new Intent(ACTION_LAUNCH);
        // setClassName(Context, String) takes the package from this context, so the bridge service
        // is looked up inside this app.
        intent.setClassName(context, BRIDGE_SERVICE);
        intent.putExtra("pkg", gameInfo.getPackageName());
        intent.putExtra("veloce_swan_scheme", gameInfo.getScheme());
        return SafeUtilsKt.startServiceSafely(context, intent);
    }

    /**
     * Asks the server for the game's package (veloce_fetch_resource_url?resource_key=, its data
     * {"packagename", "downloadurl", ...}); on Wi-Fi it is downloaded now, else it waits for the
     * silent download.
     */
    private void fetch(final BaseGameInfo gameInfo, final Context context) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(ServiceModuleUrl.Companion.getInstance().getUrl(ServiceModuleUrl.Companion.getVELOCE_FETCH_RESOURCE_URL()))
                .addQueryParam("resource_key", gameInfo.getResourceKey())
                .build();
        HttpDispatcher.getInstance().sendRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData data) {
                // Only a reply with error code 0, data that parses as JSON and a non-empty
                // download url goes on; anything else ends the launch without a callback.
                if (data.getErrorCode() != 0) {
                    return;
                }
                JSONObject answer;
                try {
                    answer = new JSONObject(data.getData());
                } catch (JSONException e) {
                    return;
                }
                // checked before filling: the game's kept record is the manager's own object
                if (TextUtils.isEmpty(answer.optString("downloadurl"))) {
                    return;
                }
                VeloceAppInfo info = VeloceLauncher.Companion.getManager().getVeloceAppInfo(gameInfo.getPackageName());
                // The game's existing record is reused when there is one; otherwise a new record
                // is filled from the reply.
                info = VeloceAppInfoParser.fillFromJson(info != null ? info : new VeloceAppInfo(), answer);
                VeloceLauncher.Companion.getManager().putVeloceAppInfo(info);
                // Off Wi-Fi, the game is handed to the distribute module's background download, so
                // nothing starts from here.
                if (NetworkUtilsKt.isWifiNetworkConnected(context)) {
                    download(gameInfo, info, context);
                } else {
                    GamenowRuntime.INSTANCE.getDistributeIoc().backgroundDownloadVeloce(gameInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
            }
        });
    }

    /** Downloads the package, installs it in the engine, then starts it. */
    private void download(final BaseGameInfo gameInfo, VeloceAppInfo info, final Context context) {
        final VeloceLauncher launcher = VeloceLauncher.Companion.getInstance();
        final String pkg = info.getPackageName();
        // The listener is registered before startDownload so the end of the download is heard. If
        // the package is already downloading, startDownload returns early and this listener waits
        // for that running download instead.
        launcher.addDownloadCallBack(new IVeloceAppDownloadCallBack() {
            @Override
            public void onDownloadStart(String downloadPkg) {
            }

            @Override
            public void onDownloadProgress(String downloadPkg, long total, long increment, long avgSpeed) {
            }

            @Override
            public void onDownloadPause(String downloadPkg) {
            }

            @Override
            public void onDownloadFail(String downloadPkg) {
                // Every package's downloads reach this listener, so it reacts only to its own. A
                // pause leaves it registered until a later success or failure.
                if (pkg.equals(downloadPkg)) {
                    launcher.removeDownloadCallBack(this);
                }
            }

            @Override
            public void onDownloadSuccess(String downloadPkg, String packageName) {
                if (!pkg.equals(downloadPkg)) {
                    return;
                }
                launcher.removeDownloadCallBack(this);
                // installVeloceApp adds the install listener itself; the last argument marks this
                // as a first install rather than an update.
                launcher.installVeloceApp(context, pkg, new IVeloceAppInstallCallBack() {
                    @Override
                    public void onInstallStatus(String installPkg, int code) {
                    }

                    @Override
                    public void onInstallSuccess(String installPkg) {
                        if (pkg.equals(installPkg)) {
                            launcher.removeInstallCallBack(this);
                            // Reached only after the engine reports install result 1 for this
                            // package.
                            start(gameInfo, context);
                        }
                    }

                    @Override
                    public void onInstallFail(String installPkg) {
                        if (pkg.equals(installPkg)) {
                            launcher.removeInstallCallBack(this);
                        }
                    }
                }, false);
            }

            @Override
            public void onApkReady(String downloadPkg, String apkPath, Integer downloadSource) {
            }
        });
        VeloceLauncher.startDownload(launcher, info, false, gameInfo, false, 0, null);
    }
}
