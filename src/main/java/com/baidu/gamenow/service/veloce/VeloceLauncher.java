/*
 * Runs veloce game downloads and installs and keeps their records. One VeloceLauncher and one
 * VeloceAppManager, reached through Companion, share the state: the launcher keeps each package's
 * latest download and finished file path, and the manager keeps records and listeners.
 * startDownload hands a Download to DownloadManager and turns its state changes into calls on
 * every download listener on the main thread. installVeloceApp passes the finished file to the
 * engine and reports the result to every install listener the same way.
 */
package com.baidu.gamenow.service.veloce;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.down.manage.Download;
import com.baidu.down.manage.DownloadManager;
import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.veloce.api.VeloceApiManager;
import com.baidu.searchbox.veloce.interfaces.download.OnVeloceAppInstallCallback;
import com.baidu.veloce.VeloceConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's side of veloce games: their records (getManager) and whether one has an update.
 */
public final class VeloceLauncher {
    public static final Companion Companion = new Companion();
    private static final VeloceLauncher INSTANCE = new VeloceLauncher();
    private static final VeloceAppManager MANAGER = new VeloceAppManager();

    /**
     * Whatever thread a download or install result arrives on, posting through this handler
     * delivers the listener calls on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Each package's latest download, and the file of a finished one. */
    private final Map<String, Download> downloads = new ConcurrentHashMap<>();
    private final Map<String, String> downloadedFiles = new ConcurrentHashMap<>();

    private VeloceLauncher() {
    }

    public void addDownloadCallBack(IVeloceAppDownloadCallBack callBack) {
        MANAGER.addCallBack(callBack);
    }

    public void removeDownloadCallBack(IVeloceAppDownloadCallBack callBack) {
        MANAGER.removeCallBack(callBack);
    }

    public void removeInstallCallBack(IVeloceAppInstallCallBack callBack) {
        MANAGER.removeCallBack(callBack);
    }

    public boolean isVeloceAppInstalled(String packageName) {
        return VeloceConfig.isVeloceAppInstalled(packageName);
    }

    /**
     * Downloads the package (DownloadManager, under its download key); the download callbacks hear
     * its progress (percent of 100) while it runs and the end, on the main thread. A package
     * already downloading is left alone.
     */
    public static void startDownload(VeloceLauncher launcher, VeloceAppInfo info, boolean silent, BaseGameInfo gameInfo,
            boolean update, int mask, Object marker) {
        Download running = launcher.downloads.get(info.getPackageName());
        // A package still waiting or downloading is left alone, and no listener hears a second
        // start. A paused, failed or finished download is replaced by a new one.
        if (running != null && (running.getState() == Download.DownloadState.WAITING
                || running.getState() == Download.DownloadState.DOWNLOADING)) {
            return;
        }
        String packageName = info.getPackageName();
        info.setState(VeloceStatus.DOWNLOADING);
        Download download = new Download();
        download.setUrl(info.getDownloadUrl());
        download.setFileName(packageName + ".apk");
        download.setKeyByUser(AppUtils.getDownloadKey(info));
        // Intermediate states are skipped. FINISH calls onDownloadSuccess with the file path as
        // its second argument, PAUSE calls onDownloadPause, and any other state calls
        // onDownloadFail. Each listener hears every package, so listeners compare the package
        // name.
        download.setOnStateChangeListener(done -> launcher.mainHandler.post(() -> {
            if (done.getState() == Download.DownloadState.WAITING
                    || done.getState() == Download.DownloadState.DOWNLOADING) {
                return;
            }
            String file = done.getRealDownloadDir() + "/" + done.getFileName();
            if (done.getState() == Download.DownloadState.FINISH) {
                // The file is recorded only on FINISH, and installVeloceApp reads it from here, so
                // an install must follow a finished download.
                launcher.downloadedFiles.put(packageName, file);
            }
            for (IVeloceAppDownloadCallBack callBack : MANAGER.getDownloadCallBacks()) {
                if (done.getState() == Download.DownloadState.FINISH) {
                    callBack.onDownloadSuccess(packageName, file);
                } else if (done.getState() == Download.DownloadState.PAUSE) {
                    callBack.onDownloadPause(packageName);
                } else {
                    callBack.onDownloadFail(packageName);
                }
            }
        }));
        // Replaces any earlier download of the package; pauseDownload and the check above look the
        // download up here.
        launcher.downloads.put(packageName, download);
        DownloadManager.getInstance(AppRuntime.getAppContext()).start(download);
        // onDownloadStart runs on the caller's thread, unlike the other listener calls, which are
        // posted to the main thread.
        for (IVeloceAppDownloadCallBack callBack : MANAGER.getDownloadCallBacks()) {
            callBack.onDownloadStart(packageName);
        }
        // Polls every 200 ms on the main thread. While the download is waiting or running, each
        // listener gets the current progress as total, 100 as increment and 0 as speed. Once the
        // state leaves those two, the loop stops by not posting again, so a download that runs one
        // second gets about five progress calls.
        launcher.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (download.getState() == Download.DownloadState.WAITING
                        || download.getState() == Download.DownloadState.DOWNLOADING) {
                    for (IVeloceAppDownloadCallBack callBack : MANAGER.getDownloadCallBacks()) {
                        callBack.onDownloadProgress(packageName, download.getCurrentProgress(), 100, 0);
                    }
                    launcher.mainHandler.postDelayed(this, 200);
                }
            }
        });
    }

    public void pauseDownload(VeloceAppInfo info) {
        Download download = downloads.get(info.getPackageName());
        if (download != null) {
            // Pauses by the download's id; when no download is recorded for the package, nothing
            // happens. The download stays in the map, so a later startDownload replaces it.
            DownloadManager.getInstance(AppRuntime.getAppContext()).pause(download.getId());
        }
    }

    /** Installs the package's downloaded file in the veloce engine; the install callbacks hear the end. */
    public void installVeloceApp(Context context, String packageName, IVeloceAppInstallCallBack callBack, boolean update) {
        // The listener is added before installing so it hears the result; adding the same listener
        // twice keeps one copy.
        MANAGER.addCallBack(callBack);
        // The file path is null when no finished download of the package was recorded in this
        // process.
        VeloceApiManager.getInstance().installVeloceApp(context, packageName, downloadedFiles.get(packageName), update,
                new OnVeloceAppInstallCallback() {
                    @Override
                    public void onInstallFinished(int result) {
                        mainHandler.post(() -> {
                            for (IVeloceAppInstallCallBack installCallBack : MANAGER.getInstallCallBacks()) {
                                // Result 1 counts as success and any other value as failure. Every
                                // install listener hears every package's result.
                                if (result == 1) {
                                    installCallBack.onInstallSuccess(packageName);
                                } else {
                                    installCallBack.onInstallFail(packageName);
                                }
                            }
                        });
                    }
                });
    }

    /** Whether the game is a veloce game installed in an older version than the server's. */
    public boolean hasUpdate(BaseGameInfo gameInfo) {
        VeloceAppInfo info = MANAGER.getVeloceAppInfo(gameInfo.getPackageName());
        // False for a package with no record, so a game never fetched reports no update.
        return info != null && info.getState() == VeloceStatus.UPDATABLE;
    }

    /** The package's record, or null. */
    public VeloceAppInfo getAppInfo(String packageName) {
        return MANAGER.getVeloceAppInfo(packageName);
    }

    /** Forgets the package's record. */
    public void removeApp(String packageName) {
        MANAGER.removeVeloceAppInfo(packageName);
    }

    public static final class Companion {
        private Companion() {
        }

        public static VeloceLauncher getInstance() {
            return INSTANCE;
        }

        public static VeloceAppManager getManager() {
            return MANAGER;
        }
    }
}
