/*
 * Runs one ad slot from load to show to close, and the integer pageState is the state that every
 * entry point checks first. loadAd builds an AdRequest and passes it to an AdLoader, which calls
 * back onAdInfoLoaded or onAdFailed. playVideo builds the ad view on the UI thread, adds it full
 * screen and sets the video path, and the player's onPrepared moves the slot to shown and
 * registers a screen on/off receiver. Clicks, close taps and page actions return through the
 * listener interfaces, and finishAd tears the view down and starts the next load. For app-download
 * ads whose isVideoAd is false, a download callback keeps statusText and pauseState current, and
 * the page reads them with GET_DOWNLOAD_STATUS.
 */
package com.baidu.swan.game.ad.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.AppConfig;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.adlanding.AdLandingPage;
import com.baidu.swan.apps.adlanding.download.callback.AppDownloadCallback;
import com.baidu.swan.apps.adlanding.download.model.AppDownloadInfo;
import com.baidu.swan.apps.adlanding.download.model.AppDownloadState;
import com.baidu.swan.apps.util.DensityUtils;
import com.baidu.swan.apps.util.ThreadUtils;
import com.baidu.swan.apps.core.fragment.SwanAppPageManager;
import com.baidu.swan.apps.controller.SwanAppManagerHolder;
import com.baidu.swan.apps.media.player.VideoPlayer;
import com.baidu.swan.apps.media.player.VideoPlayerListener;
import com.baidu.swan.apps.model.PageModel;
import com.baidu.swan.apps.model.view.position.ViewPosition;
import com.baidu.swan.apps.network.NetworkUtils;
import com.baidu.swan.apps.res.widget.toast.SwanToast;
import com.baidu.swan.apps.res.widget.dialog.SwanAppAlertDialog;
import com.baidu.swan.apps.scheme.actions.DownloadAction;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.view.decorate.BuildListener;
import com.baidu.swan.apps.extension.DownloadManager;
import com.baidu.swan.apps.extension.media.VideoPlayerHandle;
import com.baidu.swan.game.ad.AbstractRewardAdView;
import com.baidu.swan.game.ad.NormalAdView;
import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.RewardAdView;
import com.baidu.swan.game.ad.listener.AdListeners;
import com.baidu.swan.game.ad.common.AdEventListener;
import com.baidu.swan.game.ad.action.AdActionType;
import com.baidu.swan.game.ad.request.AdDataSource;
import com.baidu.swan.game.ad.request.AdLoader;
import com.baidu.swan.game.ad.request.AdRequest;
import com.baidu.swan.game.ad.request.RewardDataSource;
import com.baidu.swan.game.ad.request.VideoDataSource;
import com.baidu.swan.game.ad.stats.AdEventReporter;
import com.baidu.swan.game.ad.stats.AdEventUtils;
import com.baidu.swan.game.ad.stats.AdReportParams;
import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.config.AdSwitches;
import com.baidu.swan.games.binding.callback.AsyncCallback;
import com.baidu.swan.games.view.ScreenStateListener;
import com.baidu.swan.games.view.ad.AdActionLogger;
import com.baidu.swan.games.view.ad.GameScreenInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoController implements AdListeners.OnAdClickListener, AdListeners.OnAdLoadListener,
        AdListeners.OnRewardClickListener, AdListeners.OnAdDownloadListener {
    /**
     * Status codes reported under the "status" key of GET_DOWNLOAD_STATUS. While a download runs,
     * statusText holds the percentage as text instead, such as "37", so readers must accept both
     * forms.
     */
    private static String STATUS_STARTING = "0";
    private static String STATUS_PREPARING = "100";
    private static String STATUS_NOT_START = "101";
    private static String STATUS_DOWNLOADED = "102";
    private static String STATUS_INSTALLED = "103";
    private static String STATUS_FAILED = "104";
    /**
     * Values of pauseState, reported under the "isPaused" key next to the status.
     */
    private static String PAUSED_FLAG = "1";
    private static String NORMAL_FLAG = "0";
    private static String STATUS_KEY = "status";
    private static String IS_PAUSED_KEY = "isPaused";
    private static String TOKEN_KEY = "token";
    private static String MONITORS_KEY = "monitors";
    /**
     * Lifecycle values of pageState. LOAD means a request is in flight and LOADED means adInfo is
     * ready to show. SHOW_ING, SHOWING and SHOWN cover the ad being placed, playing and prepared,
     * and both loadAd and playVideo refuse to act in those three states.
     */
    private static final int PAGE_STATE_INIT = 256;
    private static final int PAGE_STATE_LOAD = 257;
    private static final int PAGE_STATE_LOADED = 258;
    private static final int PAGE_STATE_LOAD_FAIL = 259;
    private static final int PAGE_STATE_SHOWING = 260;
    private static final int PAGE_STATE_SHOWN = 261;
    private static final int PAGE_STATE_PLAY_FINISH = 262;
    private static final int PAGE_STATE_CLOSE_AD = 263;
    private static final int PAGE_STATE_SHOW_FAIL = 264;
    private static final int PAGE_STATE_SHOW_ING = 265;
    private static final int PAGE_STATE_AD_TIME_OUT = 272;
    /**
     * Public so callers can reach the close-confirm dialog; resumeVideo will not resume playback
     * while this dialog is showing.
     */
    public SwanAppAlertDialog closeDialog;
    public String slotId = "";
    /**
     * Starting at INIT makes the first loadAd call issue a real request instead of answering from
     * cache.
     */
    private int pageState = PAGE_STATE_INIT;
    /**
     * Second at which the last progress report ended. It becomes beginTime of the next report,
     * moves forward after each pause and is reset to 0 when the player is prepared.
     */
    private int lastProgress = 0;
    private String adId;
    /**
     * Fixed at construction and used by every loadAd to choose the data source. isVideoAd itself
     * is overwritten by loadAd and again by the loaded ad in onAdInfoLoaded.
     */
    private boolean initialVideo;
    private boolean isVideoAd;
    private AbstractRewardAdView adView;
    private VideoPlayer videoPlayer;
    private AdEventTracker adLogger;
    private AdEventListener adStats;
    private RewardAdListener adListener;
    private ScreenStateReceiver screenReceiver;
    private ScreenStateListener screenListener;
    private Context mContext;
    private boolean isRewardMode;
    private LoadCallback loadCallback;
    private PlayCallback playCallback;
    /**
     * windowVisible and screenOn are both needed to resume. Activation resumes only when the
     * screen is on, and the screen-on broadcast resumes only when the window is visible.
     */
    private boolean windowVisible;
    /**
     * Set while the close-confirm dialog is up so a second close tap cannot open another dialog.
     */
    private boolean dialogShowing;
    private boolean screenOn = true;
    private AdElementInfo adInfo;
    private String sourceId;
    private String statusText = STATUS_NOT_START;
    private String pauseState = NORMAL_FLAG;
    private ApkDownloader apkDownloader;
    /**
     * Maps a package name to the first click URL seen for it; initAppDownload reuses that URL for
     * later ads of the same package.
     */
    private Map<String, String> packageNames = new HashMap();
    private AppDownloadInfo downloadInfo;
    private AppDownloadState downloadState = AppDownloadState.NOT_START;
    private AppDownloadCallback downloadCallback;
    private AdLandingPage adLandingPage;
    /**
     * False until the first onStateChange after the status query in initAppDownload, so that
     * answer is treated as the starting state instead of a transition.
     */
    private boolean downloadStateInited;

    /**
     * The isVideoAd argument is also kept as initialVideo, which selects the data source on every
     * load. Reward mode is read from AdSwitches once, here.
     */
    public AdVideoController(String adId, String slotId, boolean isVideoAd) {
        this.adId = adId;
        this.slotId = slotId;
        this.isVideoAd = isVideoAd;
        this.initialVideo = isVideoAd;
        this.mContext = AppRuntime.getAppContext();
        this.adLogger = new AdEventTracker(this.mContext);
        this.adStats = new AdEventListener();
        this.isRewardMode = AdSwitches.isRewardMode();
    }

    /**
     * Notifies the listener, then the given callback, then AdCallbackDispatcher, which is also
     * where loadAd queues callbacks that arrive while a request is in flight.
     */
    private void notifyLoadFailed(LoadCallback callback, String errMsg) {
        if (this.adListener != null) {
            this.adListener.onError(errMsg);
        }
        if (callback != null) {
            callback.onLoadFail(errMsg);
        }
        AdCallbackDispatcher.getInstance().dispatch(17, errMsg);
    }

    /**
     * Setting SHOW_FAIL lets the next loadAd issue a fresh request instead of being rejected as
     * showing.
     */
    private void notifyPlayFailed(PlayCallback callback, String errMsg) {
        if (callback != null) {
            callback.onShowFail(errMsg);
        }
        if (this.adListener != null) {
            this.adListener.onError(errMsg);
        }
        this.pageState = PAGE_STATE_SHOW_FAIL;
    }

    /**
     * Does nothing unless isVideoAd is true and an ad is loaded. The view's position is used for
     * both the down and the up coordinates, and the display size is used for both the requested
     * and the actual size. Action type 2 goes to the click-and-download report with this
     * controller as listener. Any other action type opens the click URL, merged with these params,
     * as a landing page, or shows a toast when there is no page manager.
     */
    private void reportAdClick(View view) {
        if (this.isVideoAd && this.adInfo != null) {
            AdEventUtils.reportClick(this.adInfo, this.adLogger);
            AdReportParams params = new AdReportParams();
            params.reqWidth = String.valueOf(DensityUtils.getDisplayWidth(this.mContext));
            params.reqHeight = String.valueOf(DensityUtils.getDisplayHeight(this.mContext));
            params.width = String.valueOf(DensityUtils.getDisplayWidth(this.mContext));
            params.height = String.valueOf(DensityUtils.getDisplayHeight(this.mContext));
            params.downX = String.valueOf((int) view.getX());
            params.downY = String.valueOf((int) view.getY());
            params.upX = String.valueOf((int) view.getX());
            params.upY = String.valueOf((int) view.getY());
            if (this.adInfo.getActionType() == 2) {
                AdEventUtils.reportClickAndDownload(params, this.adInfo, this.adLogger, this);
                return;
            }
            SwanAppPageManager pageManager = SwanAppManagerHolder.getInstance().getPageManager();
            if (pageManager == null) {
                if (this.mContext != null) {
                    SwanToast.makeText(this.mContext, R.string.aiapps_open_fragment_failed_toast).showToast();
                    return;
                }
                return;
            } else if (this.adInfo != null) {
                String adLandingUrl = AdEventUtils.buildClickUrl(this.adInfo.getClickUrl(), params);
                PageModel adPage = PageModel.create(adLandingUrl, adLandingUrl);
                pageManager.createTransaction("adLanding")
                        .setCustomAnimations(SwanAppPageManager.ANIM_ENTER, SwanAppPageManager.ANIM_EXIT)
                        .pushFragment("adLanding", adPage).commit();
            }
        }
    }

    /**
     * getPackageInfo throws when the package is missing and the catch turns that into false. A
     * null context or a null package manager also gives false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        if (context != null) {
            try {
                if (context.getPackageManager() != null) {
                    context.getPackageManager().getPackageInfo(packageName, 0);
                    isInstalled = true;
                }
            } catch (Exception e) {
            }
        }
        return isInstalled;
    }

    /**
     * Looks up the package's launcher activities and starts the first one in a new task. Returns
     * true only when startActivity did not throw; an empty package name returns false, and no
     * launcher activity or a failed start shows a toast and returns false.
     */
    private boolean launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent resolveIntent = new Intent("android.intent.action.MAIN", null);
        resolveIntent.addCategory("android.intent.category.LAUNCHER");
        resolveIntent.setPackage(packageName);
        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (resolveinfoList == null || resolveinfoList.size() <= 0 || resolveinfoList.iterator().next() == null) {
            SwanToast.makeText(AppRuntime.getAppContext(), "").setDuration(3).showToast();
        } else {
            String className = ((ResolveInfo) resolveinfoList.iterator().next()).activityInfo.name;
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(new ComponentName(packageName, className));
            intent.setFlags(268435456);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                SwanToast.makeText(AppRuntime.getAppContext(), "").setDuration(3).showToast();
            }
        }
        return false;
    }

    /**
     * Acts only while the video is playing. It reports the segment from lastProgress to the
     * current second and then moves lastProgress forward, so segments never overlap. For example,
     * a pause at 7 s after a report ending at 3 s covers 3 to 7, and lastProgress becomes 7.
     */
    private void pauseVideo() {
        if (this.videoPlayer != null && this.adView != null && this.videoPlayer.isPlaying()) {
            this.videoPlayer.pause();
            this.adView.onPause();
            if (this.isVideoAd) {
                AdEventUtils.reportPlayProgress(buildVideoReport(getProgress()), this.adInfo, this.adLogger);
            } else {
                AdEventReporter.reportPlayProgress(getProgress(), this.lastProgress, this.adInfo, this.adLogger);
            }
            this.lastProgress = getProgress();
        }
    }

    /**
     * Needs a loaded adInfo. It builds the landing-page event reporter from the ad's monitors,
     * then a callback that turns download state changes into statusText, pauseState and reported
     * events. It finishes by issuing a status query, whose answer seeds the starting state.
     */
    private void initAppDownload() {
        JSONObject monitors = this.adInfo.getMonitors();
        this.adLandingPage = new AdLandingPage(this.mContext, monitors);
        this.downloadCallback = new AppDownloadCallback() {
            @Override
            public void onStateChange(AppDownloadState state) {
                // The first reported state only initializes the status, later ones are reported as events
                if (!AdVideoController.this.downloadStateInited) {
                    AdVideoController.this.updateDownloadState(state);
                }
                // updateDownloadState has already stored the state, so on the first callback the
                // inequality below is false and no event is reported for the starting state.
                AdVideoController.this.downloadStateInited = true;
                if (AdVideoController.this.downloadState != state) {
                    // Transitions reported: NOT_START to DOWNLOADING is begin, any change to
                    // PAUSED is pause, and PAUSED to DOWNLOADING is continue. DOWNLOADED reports
                    // both finish and install begin. Other changes, such as DELETED to
                    // DOWNLOADING, only update downloadState.
                    if (AdVideoController.this.downloadState == AppDownloadState.NOT_START && state == AppDownloadState.DOWNLOADING) {
                        AdVideoController.this.pauseState = AdVideoController.NORMAL_FLAG;
                        AdVideoController.this.adLandingPage.reportEvent("appdownloadbegin");
                    } else if (state == AppDownloadState.DOWNLOAD_PAUSED) {
                        AdVideoController.this.pauseState = AdVideoController.PAUSED_FLAG;
                        AdVideoController.this.adLandingPage.reportEvent("appdownloadpause");
                    } else if (AdVideoController.this.downloadState == AppDownloadState.DOWNLOAD_PAUSED && state == AppDownloadState.DOWNLOADING) {
                        AdVideoController.this.pauseState = AdVideoController.NORMAL_FLAG;
                        AdVideoController.this.adLandingPage.reportEvent("appdownloadcontinue");
                    } else if (state == AppDownloadState.DOWNLOADED) {
                        AdVideoController.this.pauseState = AdVideoController.NORMAL_FLAG;
                        AdVideoController.this.statusText = AdVideoController.STATUS_DOWNLOADED;
                        AdVideoController.this.adLandingPage.reportEvent("appdownloadfinish");
                        AdVideoController.this.adLandingPage.reportEvent("appinstallbegin");
                    } else if (state == AppDownloadState.INSTALLED) {
                        AdVideoController.this.pauseState = AdVideoController.NORMAL_FLAG;
                        AdVideoController.this.statusText = AdVideoController.STATUS_INSTALLED;
                        AdVideoController.this.adLandingPage.reportEvent("appinstallfinish");
                    } else if (state == AppDownloadState.DOWNLOAD_FAILED) {
                        AdVideoController.this.pauseState = AdVideoController.NORMAL_FLAG;
                        AdVideoController.this.statusText = AdVideoController.STATUS_FAILED;
                    } else if (state == AppDownloadState.DELETED) {
                        AdVideoController.this.pauseState = AdVideoController.NORMAL_FLAG;
                        AdVideoController.this.statusText = AdVideoController.STATUS_NOT_START;
                    }
                    // Stored after the events so that the next callback compares against this
                    // state.
                    AdVideoController.this.downloadState = state;
                }
            }

            @Override
            public void onPackageNameChange(String packageName) {
            }

            @Override
            public String onOpenApp() {
                // Reports the open event and returns an empty string.
                AdVideoController.this.adLandingPage.reportEvent("appinstallopen");
                return "";
            }

            @Override
            public void onInstallStart() {
                AdVideoController.this.adLandingPage.reportEvent("appinstallbegin");
            }

            @Override
            public void onProgressChange(int percent) {
                // A percent of 0 is ignored. If statusText is NOT_START or FAILED it is left
                // alone. Otherwise, 100 sets DOWNLOADED and any other value is stored as text. For
                // example, from STARTING, 37 gives "37" and 100 gives "102"; from NOT_START,
                // nothing changes.
                if (percent == 0) {
                    return;
                }
                if (percent != 100 || AdVideoController.this.statusText == AdVideoController.STATUS_NOT_START) {
                    if (!(AdVideoController.this.statusText == AdVideoController.STATUS_NOT_START || AdVideoController.this.statusText == AdVideoController.STATUS_FAILED)) {
                        AdVideoController.this.statusText = String.valueOf(percent);
                    }
                    return;
                }
                AdVideoController.this.statusText = AdVideoController.STATUS_DOWNLOADED;
            }

            @Override
            public void onOpenAppResult(boolean hasOpenAppActivity) {
            }
        };
        String url = this.adInfo.getClickUrl();
        String packageName = this.adInfo.getPackageName();
        // The first url seen for a package is reused for later downloads of it
        if (this.packageNames.get(packageName) == null) {
            this.packageNames.put(packageName, url);
        } else {
            url = (String) this.packageNames.get(packageName);
        }
        // downloadStateInited is reset before the query so its answer goes through
        // updateDownloadState rather than the transition events.
        this.downloadInfo = new AppDownloadInfo(url, packageName, this.adInfo.getTitle());
        this.downloadStateInited = false;
        DownloadManager.getInstance().handleDownload(this.mContext, this.downloadInfo.toJson(), DownloadAction.Type.TYPE_QUERY_STATUS, this.downloadCallback);
    }

    /**
     * Logs the whole video duration in seconds as the play time, then finishes the ad. videoPlayer
     * must already exist.
     */
    private void reportPageClose() {
        AdActionLogger.logAction(getType(), "pageclose", this.videoPlayer.getDuration() / 1000);
        finishAd();
    }

    /**
     * Pauses playback if needed and marks the state PLAY_FINISH. When isVideoAd is true it reports
     * progress up to the ad's declared duration, and otherwise up to the current second. The view
     * then shows playCompletion if the player reached the end, or finishPlayback if the video was
     * stopped early after the reward time.
     */
    private void onVideoFinished() {
        if (this.videoPlayer != null && this.adView != null) {
            if (this.videoPlayer.isPlaying()) {
                this.videoPlayer.pause();
                this.adView.onPause();
            }
            this.pageState = PAGE_STATE_PLAY_FINISH;
            if (this.isVideoAd) {
                AdEventUtils.reportPlayProgress(buildVideoReport(this.adInfo.getDuration()), this.adInfo, this.adLogger);
            } else {
                AdEventReporter.reportPlayProgress(getProgress(), this.lastProgress, this.adInfo, this.adLogger);
            }
            if (this.adView != null) {
                if (this.videoPlayer.isEnd()) {
                    this.adView.playCompletion();
                } else {
                    this.adView.finishPlayback();
                }
            }
        }
    }

    /**
     * Called for a download-button tap and works as a toggle. An installed package is launched.
     * Otherwise each branch tests downloadState: NOT_START or DELETED starts the download,
     * DOWNLOADING pauses it, PAUSED or FAILED restarts it, DOWNLOADED starts the install and
     * INSTALLED launches the app.
     */
    private void handleDownloadClick() {
        if (ThreadUtils.isAppInstalled(this.mContext, this.downloadInfo.name)) {
            this.statusText = STATUS_INSTALLED;
            launchApp(this.mContext, this.downloadInfo.name);
            this.adLandingPage.reportEvent("appinstallopen");
            return;
        }
        if (this.downloadState == AppDownloadState.NOT_START || this.downloadState == AppDownloadState.DELETED) {
            this.statusText = STATUS_STARTING;
            DownloadManager.getInstance().handleDownload(this.mContext, this.downloadInfo.toJson(), DownloadAction.Type.TYPE_START_DOWNLOAD, this.downloadCallback);
        }
        if (this.downloadState == AppDownloadState.DOWNLOADING) {
            DownloadManager.getInstance().handleDownload(this.mContext, this.downloadInfo.toJson(), DownloadAction.Type.TYPE_PAUSE_DOWNLOAD, this.downloadCallback);
        }
        if (this.downloadState == AppDownloadState.DOWNLOAD_PAUSED) {
            this.pauseState = NORMAL_FLAG;
            DownloadManager.getInstance().handleDownload(this.mContext, this.downloadInfo.toJson(), DownloadAction.Type.TYPE_START_DOWNLOAD, this.downloadCallback);
        }
        if (this.downloadState == AppDownloadState.DOWNLOAD_FAILED) {
            DownloadManager.getInstance().handleDownload(this.mContext, this.downloadInfo.toJson(), DownloadAction.Type.TYPE_START_DOWNLOAD, this.downloadCallback);
        }
        if (this.downloadState == AppDownloadState.DOWNLOADED) {
            this.statusText = STATUS_DOWNLOADED;
            this.downloadCallback.onInstallStart();
            DownloadManager.getInstance().handleDownload(this.mContext, this.downloadInfo.toJson(), DownloadAction.Type.TYPE_INSTALL_APP, this.downloadCallback);
        }
        if (this.downloadState == AppDownloadState.INSTALLED) {
            launchApp(this.mContext, this.downloadInfo.name);
        }
    }

    /**
     * Opens the click URL as a landing page and passes the ad's monitors as page params in the
     * form {"monitors": ...}. If putOpt throws, an empty JSON object is sent.
     */
    private void openAdLanding() {
        String adLandingUrl = this.adInfo.getClickUrl();
        SwanAppPageManager pageManager = SwanAppManagerHolder.getInstance().getPageManager();
        if (pageManager == null) {
            if (this.mContext != null) {
                SwanToast.makeText(this.mContext, R.string.aiapps_open_fragment_failed_toast).showToast();
            }
            return;
        }
        JSONObject monitors = this.adInfo.getMonitors();
        PageModel adPage = PageModel.create(adLandingUrl, adLandingUrl);
        JSONObject params = new JSONObject();
        try {
            params.putOpt(MONITORS_KEY, monitors);
        } catch (JSONException e) {
        }
        adPage.setParams(params.toString());
        pageManager.createTransaction("adLanding")
                .setCustomAnimations(SwanAppPageManager.ANIM_ENTER, SwanAppPageManager.ANIM_EXIT)
                .pushFragment("adLanding", adPage).commit();
    }

    /**
     * Tells the listener whether the reward was earned. That is true when the player ended, or
     * when the current second is at least min(reward time, duration in seconds). For example, with
     * reward 15, duration 30 s and position 12 s, 12 < 15 gives false. With a 10 s video the
     * threshold drops to 10.
     */
    private void finishAd() {
        if (!(this.adListener == null || this.videoPlayer == null)) {
            boolean isPlayFinish = true;
            int duration = this.videoPlayer.getDuration();
            int minPlayTime = Math.min(this.adInfo.getRewardTime(), duration / 1000);
            if (!(this.videoPlayer.isEnd() || this.videoPlayer.getCurrentPosition() / 1000 >= minPlayTime)) {
                isPlayFinish = false;
            }
            this.adListener.onClose(isPlayFinish);
        }
        // Views and receivers are released before the close is reported and the next load begins.
        releaseResources();
        // For an app-download ad still downloading, the callback is dropped so later state changes
        // are no longer tracked, and a pause is requested.
        if (!this.isVideoAd && this.adInfo.getActionType() == 2 && AppDownloadState.DOWNLOADING == this.downloadState) {
            this.downloadCallback = null;
            DownloadManager.getInstance().handleDownload(this.mContext, this.downloadInfo.toJson(), DownloadAction.Type.TYPE_PAUSE_DOWNLOAD, this.downloadCallback);
        }
        AdEventReporter.reportClose(this.adInfo, this.adLogger);
        // CLOSE_AD is one of the states in which loadAd issues a new request.
        this.pageState = PAGE_STATE_CLOSE_AD;
        // Preload the next ad once this one is closed
        loadAd(null);
    }

    /**
     * Stops and destroys the player, unregisters the screen receiver, removes the view with the
     * close animation, and drops the screen listener and the APK downloader. The receiver,
     * listener and downloader fields are nulled so a repeated call skips them; the player and view
     * fields are kept.
     */
    private void releaseResources() {
        if (this.videoPlayer != null) {
            this.videoPlayer.pause();
            this.videoPlayer.onDestroy();
        }
        if (this.screenReceiver != null) {
            this.mContext.unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }
        if (this.adView != null) {
            this.adView.release();
            this.adView.getView().setAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.ng_game_ad_close));
            GameScreenInfo.removeView(this.adView.getView());
        }
        if (this.screenListener != null) {
            GameScreenInfo.removeScreenListener(this.screenListener);
            this.screenListener = null;
        }
        if (this.apkDownloader != null) {
            this.apkDownloader.release();
            this.apkDownloader = null;
        }
    }

    /**
     * A missing adInfo counts as expired. The cache time is in seconds and is turned into
     * milliseconds. For example, 600 gives 600000 ms, so an ad created 11 minutes ago is expired.
     */
    private boolean isAdExpired() {
        if (this.adInfo == null) {
            return true;
        }
        long cacheTime = this.adInfo.getCacheTime() * 1000;
        // Without a cache time the ad expires after 29 minutes
        long expireTime = cacheTime == 0L ? 1740000L : cacheTime;
        if (System.currentTimeMillis() - this.adInfo.getCreateTime() >= expireTime) {
            return true;
        }
        return false;
    }

    /**
     * Resumes only when the close dialog is not showing, the player is paused and the end card is
     * not shown. Each resume reports a fresh play start.
     */
    private void resumeVideo() {
        if (this.videoPlayer != null && this.adView != null && (this.closeDialog == null || !this.closeDialog.isShowing())) {
            if (!this.videoPlayer.isPlaying() && !this.adView.isEndCardShown()) {
                this.videoPlayer.resume();
                this.adView.onResume();
                AdEventReporter.reportPlayStart(this.adInfo, this.adLogger);
            }
        }
    }

    /**
     * Must run on the UI thread, and playVideo calls it from a runnable. Landscape gets a
     * RewardAdView and portrait gets a NormalAdView. The download listener is attached only when
     * isVideoAd is true, and this controller handles the view's reward clicks and page actions.
     */
    private void createAdView() {
        this.adStats.setActionListener(this);
        if (GameScreenInfo.isLandscape()) {
            this.adView = new RewardAdView(this.mContext, this.adInfo, this.adStats);
        } else {
            this.adView = new NormalAdView(this.mContext, this.adInfo, this.adStats);
        }
        if (this.isVideoAd) {
            this.adView.setDownloadListener(this);
        }
        this.adView.setRewardClickListener(this);
        this.videoPlayer = this.adView.getPlayer();
        this.videoPlayer.setListener(new VideoPlayerListener() {
            @Override
            public void onPrepared(VideoPlayerHandle mediaSource) {
                if (AdVideoController.this.adView != null) {
                    AdVideoController.this.adView.onPrepared();
                }
                // Resetting lastProgress here makes the first progress report of this show carry
                // firstPlay "1".
                AdVideoController.this.pageState = AdVideoController.PAGE_STATE_SHOWN;
                AdVideoController.this.lastProgress = 0;
                if (AdVideoController.this.adView != null) {
                    AdVideoController.this.adView.onShown();
                }
                if (AdVideoController.this.playCallback != null) {
                    AdVideoController.this.playCallback.onShowSuccess();
                }
                // Registered only once per show. releaseResources or the reward-mode close button
                // unregisters it and clears the field.
                if (AdVideoController.this.screenReceiver == null) {
                    AdVideoController.this.screenReceiver = new ScreenStateReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.SCREEN_ON");
                    filter.addAction("android.intent.action.SCREEN_OFF");
                    AdVideoController.this.mContext.registerReceiver(AdVideoController.this.screenReceiver, filter);
                }
                // When isVideoAd is true only the show is reported. Otherwise show, play start and
                // show statistics, including sourceId, are all reported.
                if (AdVideoController.this.isVideoAd) {
                    AdEventUtils.reportShow(AdVideoController.this.adInfo, AdVideoController.this.adLogger);
                    return;
                }
                AdEventReporter.reportShow(AdVideoController.this.adInfo, AdVideoController.this.adLogger);
                AdEventReporter.reportPlayStart(AdVideoController.this.adInfo, AdVideoController.this.adLogger);
                AdEventReporter.reportShowStatistics(AdVideoController.this.adId, AdVideoController.this.slotId, AdVideoController.this.sourceId, AdVideoController.this.adLogger);
            }

            @Override
            public void onCompletion(VideoPlayerHandle mediaSource) {
                AdVideoController.this.onVideoFinished();
            }

            @Override
            public boolean onError(VideoPlayerHandle mediaSource, int errorType, int errorCode) {
                // A playback error tears the view down and fails the show with SHOW_FAIL, so the
                // slot can be loaded again.
                AdVideoController.this.releaseResources();
                AdVideoController.this.notifyPlayFailed(AdVideoController.this.playCallback, "");
                return true;
            }

            @Override
            public void onStart(VideoPlayerHandle mediaSource) {
            }

            @Override
            public void onPause(VideoPlayerHandle mediaSource) {
            }

            @Override
            public void onResume(VideoPlayerHandle mediaSource) {
            }
        });
        // Added once and kept until releaseResources removes it and clears the field.
        if (this.screenListener == null) {
            this.screenListener = new ScreenStateListener() {
                @Override
                public void onActive() {
                    AdVideoController.this.windowVisible = true;
                    if (AdVideoController.this.screenOn) {
                        AdVideoController.this.resumeVideo();
                    }
                }

                @Override
                public void onInactive() {
                    AdVideoController.this.windowVisible = false;
                    AdVideoController.this.pauseVideo();
                }

                @Override
                public void onDestroy() {
                }
            };
            GameScreenInfo.addScreenListener(this.screenListener);
        }
        this.adView.getView().setAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.ng_game_ad_open));
    }

    /**
     * Returns the full duration once the player has ended, and otherwise the current whole second.
     */
    private int getPlayTimeSeconds() {
        if (this.videoPlayer == null || !this.videoPlayer.isEnd()) {
            return getProgress();
        }
        return this.videoPlayer.getDuration() / 1000;
    }

    /**
     * Notifies the listener, the callback and then AdCallbackDispatcher, in the same pattern as
     * notifyLoadFailed.
     */
    private void notifyLoadSuccess(LoadCallback callback) {
        if (this.adListener != null) {
            this.adListener.onLoad();
        }
        if (callback != null) {
            callback.onLoadSuccess();
        }
        AdCallbackDispatcher.getInstance().dispatch(16, "");
    }

    /**
     * Seeds the status from the first reported state. A paused download reads as STARTING with the
     * paused flag set. DOWNLOAD_FAILED and DELETED change only downloadState and leave statusText
     * and pauseState as they were.
     */
    private void updateDownloadState(AppDownloadState state) {
        this.downloadState = state;
        if (state == AppDownloadState.NOT_START) {
            this.statusText = STATUS_NOT_START;
            this.pauseState = NORMAL_FLAG;
        } else if (state == AppDownloadState.DOWNLOAD_PAUSED) {
            this.statusText = STATUS_STARTING;
            this.pauseState = PAUSED_FLAG;
        } else if (state == AppDownloadState.DOWNLOADED) {
            this.statusText = STATUS_DOWNLOADED;
            this.pauseState = NORMAL_FLAG;
        } else if (state == AppDownloadState.INSTALLED) {
            this.statusText = STATUS_INSTALLED;
            this.pauseState = NORMAL_FLAG;
        } else if (state == AppDownloadState.DOWNLOADING) {
            this.statusText = STATUS_STARTING;
            this.pauseState = NORMAL_FLAG;
        }
    }

    /**
     * Whole seconds by integer division, so 7999 ms gives 7. With no player the result is 0.
     */
    private int getProgress() {
        if (this.videoPlayer != null) {
            return this.videoPlayer.getCurrentPosition() / 1000;
        }
        return 0;
    }

    /**
     * Describes the segment from lastProgress to the given second. For example, lastProgress 0,
     * position 15 and duration 15 give firstPlay "1", lastFrame "1" and mType 1. mType is 1 for a
     * segment starting at 0, 3 when lastProgress equals the duration, and 2 otherwise. behavior is
     * "1" only for a first segment played on Wi-Fi.
     */
    private AdReportParams buildVideoReport(int videoCurrentPosition) {
        AdReportParams params = new AdReportParams();
        params.videoDuration = String.valueOf(this.adInfo.getDuration());
        params.beginTime = String.valueOf(this.lastProgress);
        params.endTime = String.valueOf(videoCurrentPosition);
        params.firstPlay = this.lastProgress == 0 ? "1" : "0";
        params.lastFrame = videoCurrentPosition == this.adInfo.getDuration() ? "1" : "0";
        params.scene = this.mContext.getResources().getConfiguration().orientation == 1 ? "2" : "4";
        params.mType = String.valueOf(this.lastProgress == 0 ? 1 : this.lastProgress == this.adInfo.getDuration() ? 3 : 2);
        params.behavior = (this.lastProgress == 0 && NetworkUtils.isWifi(this.mContext)) ? "1" : "2";
        params.playStatus = String.valueOf(0);
        return params;
    }

    @Override
    public void handleAdAction(AdActionType action, Uri jumpUri) {
        String adLandingUrl = this.adInfo.getClickUrl();
        String packageName = this.adInfo.getPackageName();
        switch (action) {
            case ACTION_URL:
                // An ad of action type 2 treats a URL action as a tap on the download toggle.
                if (this.adInfo.getActionType() == 2) {
                    handleDownloadClick();
                    break;
                }
                openAdLanding();
                break;
            case OPEN_APP:
                if (this.adInfo != null) {
                    launchApp(this.mContext, packageName);
                    break;
                }
                break;
            case GET_DOWNLOAD_STATUS:
                if (this.adStats != null) {
                    // An installed package overrides whatever the download callback last wrote.
                    if (isPackageInstalled(this.mContext, packageName)) {
                        this.statusText = STATUS_INSTALLED;
                    }
                    // The reply goes back through adStats under the request's token, for example
                    // {"status":"37","isPaused":"0"}.
                    String token = jumpUri.getQueryParameter(TOKEN_KEY);
                    try {
                        JSONObject result = new JSONObject();
                        result.put(STATUS_KEY, this.statusText);
                        result.put(IS_PAUSED_KEY, this.pauseState);
                        this.adStats.sendCallback(token, result.toString());
                        return;
                    } catch (JSONException e) {
                        return;
                    }
                }
                return;
            case PAUSE_DOWNLOAD:
                // The paused flag is set first, then the toggle runs; while DOWNLOADING, the
                // toggle requests a pause.
                this.pauseState = PAUSED_FLAG;
                handleDownloadClick();
                break;
            case BANNER_VIEW:
                // Opens the click URL as a landing page without the monitors params that
                // openAdLanding adds.
                SwanAppPageManager pageManager = SwanAppManagerHolder.getInstance().getPageManager();
                if (pageManager != null) {
                    PageModel bannerPage = PageModel.create(adLandingUrl, adLandingUrl);
                    pageManager.createTransaction("adLanding")
                            .setCustomAnimations(SwanAppPageManager.ANIM_ENTER, SwanAppPageManager.ANIM_EXIT)
                            .pushFragment("adLanding", bannerPage).commit();
                    break;
                } else if (this.mContext != null) {
                    SwanToast.makeText(this.mContext, R.string.aiapps_open_fragment_failed_toast).showToast();
                    return;
                } else {
                    return;
                }
            default:
                break;
        }
        AdEventReporter.reportClick(this.adInfo, this.adLogger);
        AdActionLogger.logAction(getType(), "click", getPlayTimeSeconds());
    }

    @Override
    public void onAdInfoLoaded(AdElementInfo adInfo) {
        this.adInfo = adInfo;
        this.isVideoAd = this.adInfo.isVideoAd();
        this.pageState = PAGE_STATE_LOADED;
        notifyLoadSuccess(this.loadCallback);
        if (!this.isVideoAd && this.adInfo.getActionType() == 2) {
            initAppDownload();
        }
        AdActionLogger.logLoad(getType(), "success");
    }

    public void setAdListener(RewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onCloseClick(View view) {
        if (this.videoPlayer != null && this.adInfo != null) {
            SwanAppActivity activity = SwanAppManagerHolder.getInstance().getActivity();
            if (activity != null && !this.dialogShowing) {
                if (view == null || R.id.close_ad == view.getId()) {
                    int currentTime = this.videoPlayer.getCurrentPosition() / 1000;
                    int minPlayTime = Math.min(this.adInfo.getRewardTime(), this.videoPlayer.getDuration() / 1000);
                    if (currentTime >= minPlayTime) {
                        onVideoFinished();
                        return;
                    }
                    int marginLeft;
                    int marginRight = 0;
                    int marginBottom = 0;
                    int screenWidth = GameScreenInfo.getScreenWidth();
                    int screenHeight = GameScreenInfo.getScreenHeight();
                    // Dialog padding in landscape is 27.5% of width on each side and 5% of height
                    // at the bottom, so 1920x1080 gives 528, 528 and 54. In portrait it is 10% of
                    // the shorter side on each side, so 1080x1920 gives 108.
                    if (GameScreenInfo.isLandscape()) {
                        marginLeft = (int) (((float) screenWidth) * 0.275f);
                        marginRight = (int) (((float) screenWidth) * 0.275f);
                        marginBottom = (int) (((float) screenHeight) * 0.05f);
                    } else {
                        int min = Math.min(screenWidth, screenHeight);
                        marginLeft = (int) (((float) min) * 0.1f);
                        marginRight = (int) (((float) min) * 0.1f);
                    }
                    pauseVideo();
                    AdActionLogger.logAction(getType(), "pageshow", getProgress());
                    this.mContext.getResources().getString(R.string.swangame_game_ad_dialog_msg_more);
                    String format;
                    if (this.isRewardMode) {
                        // Reward mode counts down from a fixed 15 seconds
                        format = String.format(this.mContext.getResources().getString(R.string.swangame_game_ad_reward_msg_time_tip),
                                Integer.valueOf(15 - (this.videoPlayer.getCurrentPosition() / 1000)));
                    } else {
                        // Remaining seconds until the reward, for example 15 - 6 = 9.
                        format = String.format(this.mContext.getResources().getString(R.string.swangame_game_ad_video_close_alert),
                                Integer.valueOf(minPlayTime - currentTime));
                    }
                    // Set before show() so a quick second tap is rejected by the check above.
                    this.dialogShowing = true;
                    this.closeDialog = new SwanAppAlertDialog.Builder(activity).setTitleVisible(true)
                            .setNegativeButton(R.string.ad_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // In reward mode the close button stops playback and shows the end
                            // card without finishing the ad, so the page stays up. Otherwise the
                            // ad finishes at once and reports the reward as not earned.
                            if (AdVideoController.this.isRewardMode && AdVideoController.this.adView != null) {
                                if (AdVideoController.this.videoPlayer != null) {
                                    AdVideoController.this.videoPlayer.pause();
                                }
                                if (AdVideoController.this.screenReceiver != null) {
                                    AdVideoController.this.mContext.unregisterReceiver(AdVideoController.this.screenReceiver);
                                    AdVideoController.this.screenReceiver = null;
                                }
                                AdVideoController.this.pageState = AdVideoController.PAGE_STATE_PLAY_FINISH;
                                AdVideoController.this.adView.finishPlayback();
                            } else {
                                AdVideoController.this.finishAd();
                            }
                            AdVideoController.this.dialogShowing = false;
                            AdActionLogger.logAction(AdVideoController.this.getType(), "close", AdVideoController.this.getProgress());
                        }
                    }).setMessage(format).setPositiveButton(R.string.ad_continue_watch, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // resumeVideo runs while the dialog is still up, so whether playback
                            // resumes depends on the dialog already reporting it is no longer
                            // showing.
                            AdVideoController.this.resumeVideo();
                            AdVideoController.this.dialogShowing = false;
                            AdActionLogger.logAction(AdVideoController.this.getType(), "continue", AdVideoController.this.getProgress());
                        }
                    }).setPositiveColorRes(R.color.aiapps_game_continue_watch).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Also covers the dialog being dismissed without either button.
                            AdVideoController.this.dialogShowing = false;
                        }
                    }).setOnBuildListener(new BuildListener()).setRootPadding(marginLeft, 0, marginRight, marginBottom).show();
                } else {
                    reportPageClose();
                }
            }
        }
    }

    @Override
    public void onDownloadClick(View view) {
        // A download tap is handled exactly like an ad click.
        onAdClick(view);
    }

    @Override
    public void onAdClick(View view) {
        // The click is always logged, but it is reported and acted on only when isVideoAd is true.
        AdActionLogger.logAction(getType(), "click", getPlayTimeSeconds());
        if (this.isVideoAd) {
            reportAdClick(view);
        }
    }

    /**
     * Synchronized with playVideo so that pageState checks and updates do not interleave. While a
     * request is in flight the callback is queued. A showing ad fails the call. A LOADED ad that
     * is still fresh succeeds at once, and an expired one is moved to AD_TIME_OUT and falls
     * through to a new request.
     */
    public synchronized void loadAd(AsyncCallback callback) {
        LoadCallback loadCb = LoadCallback.from(callback);
        if (this.pageState == PAGE_STATE_LOAD) {
            AdCallbackDispatcher.getInstance().addLoadCallback(loadCb);
        } else if (this.pageState == PAGE_STATE_SHOWN || this.pageState == PAGE_STATE_SHOWING || this.pageState == PAGE_STATE_SHOW_ING) {
            notifyLoadFailed(loadCb, "");
        } else {
            if (this.pageState == PAGE_STATE_LOADED) {
                if (isAdExpired()) {
                    this.pageState = PAGE_STATE_AD_TIME_OUT;
                } else {
                    notifyLoadSuccess(loadCb);
                    return;
                }
            }
            // A request needs a non-empty app key, adId and slotId. Without all three the call
            // fails and pageState is left unchanged.
            if (this.pageState == PAGE_STATE_LOAD_FAIL || this.pageState == PAGE_STATE_PLAY_FINISH || this.pageState == PAGE_STATE_CLOSE_AD || this.pageState == PAGE_STATE_SHOW_FAIL || this.pageState == PAGE_STATE_INIT || this.pageState == PAGE_STATE_AD_TIME_OUT) {
                SwanAppContext swanContext = SwanAppContext.get();
                String appKey = "";
                if (swanContext != null) {
                    appKey = swanContext.getAppKey();
                }
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(this.adId) || TextUtils.isEmpty(this.slotId)) {
                    notifyLoadFailed(loadCb, "");
                    return;
                }
                // Only this callback is called directly by onAdInfoLoaded or onAdFailed; calls
                // made during the load wait in the dispatcher.
                this.loadCallback = loadCb;
                this.pageState = PAGE_STATE_LOAD;
                AdRequest request = new AdRequest.Builder().setAdId(this.adId).setSlotId(this.slotId).setAppKey(appKey)
                        .setWidth(DensityUtils.getDisplayWidth(this.mContext)).setHeight(DensityUtils.getDisplayHeight(this.mContext))
                        .setAdCount(1).build();
                AdDataSource source;
                // initialVideo, not the last loaded ad, picks the source, and isVideoAd is reset
                // to match until the loaded ad overrides it.
                if (this.initialVideo) {
                    this.isVideoAd = true;
                    source = new RewardDataSource(this.mContext, request, 5, 5);
                    AdActionLogger.logLoad("", null);
                } else {
                    this.isVideoAd = false;
                    source = new VideoDataSource(this.mContext, request);
                    this.sourceId = source.getSourceId();
                    AdActionLogger.logLoad("video", null);
                }
                // AdLoader reports back through onAdInfoLoaded or onAdFailed on this controller.
                AdLoader adLoader = new AdLoader(this.mContext, this.isVideoAd);
                adLoader.setListener(this);
                adLoader.load(source, this.adLogger);
            }
        }
    }

    public synchronized void playVideo(AsyncCallback callback) {
        // A showing slot fails the call without changing pageState, which is why notifyPlayFailed
        // is not used here. Otherwise it needs LOADED, an unexpired ad and a non-empty video URL,
        // and any other state fails with SHOW_FAIL.
        final PlayCallback playCb = PlayCallback.from(callback);
        if (this.pageState == PAGE_STATE_SHOWN || this.pageState == PAGE_STATE_SHOWING || this.pageState == PAGE_STATE_SHOW_ING) {
            if (playCb != null) {
                playCb.onShowFail("");
            }
            if (this.adListener != null) {
                this.adListener.onError("");
            }
        } else {
            if (!(this.pageState != PAGE_STATE_LOADED || isAdExpired() || (this.adInfo != null && TextUtils.isEmpty(this.adInfo.getVideoUrl())))) {
                if (this.pageState == PAGE_STATE_LOADED) {
                    // SHOW_ING is set before the UI-thread work so that a second call is rejected
                    // before the view exists.
                    this.pageState = PAGE_STATE_SHOW_ING;
                    final String popupJumpUrl = this.adInfo != null ? this.adInfo.getPopupJumpUrl() : "";
                    // In landscape, when a portrait ad is required or a popup URL exists, the
                    // activity's orientation is changed and the frame's orientation is locked
                    // before the view is built.
                    if (GameScreenInfo.isLandscape() && (GameScreenInfo.isPortraitAdRequired() || !TextUtils.isEmpty(popupJumpUrl))) {
                        Activity activity = SwanAppManagerHolder.getInstance().getActivity();
                        if (activity != null) {
                            activity.setRequestedOrientation(1);
                        }
                        SwanAppManagerHolder.getInstance().getSwanFrame().lockOrientation(true);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AdVideoController.this.createAdView();
                            // A view already on screen is removed first so that adding it full
                            // screen does not fail.
                            if (GameScreenInfo.isViewAdded(AdVideoController.this.adView.getView())) {
                                GameScreenInfo.removeView(AdVideoController.this.adView.getView());
                            }
                            if (GameScreenInfo.addView(AdVideoController.this.adView.getView(), ViewPosition.fullScreen())) {
                                // The callback is kept until onPrepared reports success, and
                                // SHOWING lasts until then.
                                AdVideoController.this.playCallback = playCb;
                                AdVideoController.this.pageState = AdVideoController.PAGE_STATE_SHOWING;
                                AdVideoController.this.adView.setVideoPath(AdVideoController.this.adInfo.getVideoUrl());
                                return;
                            }
                            AdVideoController.this.notifyPlayFailed(playCb, "");
                        }
                    });
                }
            } else {
                notifyPlayFailed(playCb, "");
            }
        }
    }

    @Override
    public void startApkDownload(String downloadKey, String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            try {
                JSONObject downloadInfo = new JSONObject();
                downloadInfo.put("url", downloadUrl);
                downloadInfo.put("title", this.adInfo.getTitle());
                downloadInfo.put("description", this.adInfo.getDescription());
                downloadInfo.put("autoinstall", true);
                if (this.apkDownloader == null) {
                    this.apkDownloader = new ApkDownloader(this.mContext, this.adInfo, this.adLogger);
                }
                this.apkDownloader.setDownloadKey(downloadKey);
                DownloadManager.getInstance().handleDownload(this.mContext, downloadInfo, DownloadAction.Type.TYPE_START_DOWNLOAD, this.apkDownloader);
            } catch (JSONException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getType() {
        // Type string passed to AdActionLogger: empty when isVideoAd is true, "video" otherwise.
        return this.isVideoAd ? "" : "video";
    }

    @Override
    public void onAdFailed(String msg) {
        this.pageState = PAGE_STATE_LOAD_FAIL;
        notifyLoadFailed(this.loadCallback, msg);
        AdActionLogger.logLoadFail(getType(), "fail", msg);
    }

    /**
     * Tracks screen on and off. Screen-on resumes playback only when the game window is visible,
     * and screen-off just records the state because onInactive handles pausing. Broadcasts are
     * ignored when there is no player.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AdVideoController.this.videoPlayer != null) {
                if (TextUtils.equals(intent.getAction(), "android.intent.action.SCREEN_ON")) {
                    AdVideoController.this.screenOn = true;
                    if (AdVideoController.this.windowVisible) {
                        AdVideoController.this.resumeVideo();
                    }
                } else if (TextUtils.equals(intent.getAction(), "android.intent.action.SCREEN_OFF")) {
                    AdVideoController.this.screenOn = false;
                }
            }
        }
    }
}
