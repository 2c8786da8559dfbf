package com.baidu.swan.game.ad.listener;

import android.net.Uri;
import android.view.View;

import com.baidu.swan.game.ad.action.AdActionType;
import com.baidu.swan.game.ad.entity.AdElementInfo;

/**
 * The listeners of the ad views and the ad loader.
 */
public final class AdListeners {
    private AdListeners() {
    }

    public interface OnAdClickListener {
        void onAdClick(View view);

        /**
         * An action from an ad page; jumpUri is the page's request (null from native views).
         */
        void handleAdAction(AdActionType action, Uri jumpUri);
    }

    public interface OnAdLoadListener {
        void onAdInfoLoaded(AdElementInfo adInfo);

        void onAdFailed(String msg);
    }

    public interface OnRewardClickListener {
        void onCloseClick(View view);
    }

    public interface OnAdDownloadListener {
        void onDownloadClick(View view);

        /**
         * Starts downloading the ad's app; downloadKey names the download (the click id).
         */
        void startApkDownload(String downloadKey, String downloadUrl);
    }
}
