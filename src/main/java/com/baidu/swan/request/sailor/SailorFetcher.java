/*
 * Bridges PMS fetch and download events for a SailorPackage to one FetchCallback. Fetch errors and
 * download errors both arrive as onError, download progress as onProgress with current and total
 * sizes, and a finished download as onSuccess. The inner adapter casts each untyped PMS argument
 * to SailorPackage and forwards it to a typed method that first runs the adapter's inherited
 * handling.
 */
package com.baidu.swan.request.sailor;

import android.os.Bundle;

import com.baidu.swan.pms.callback.PMSDownloadCallback;
import com.baidu.swan.pms.callback.PMSDownloadCallbackAdapter;
import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.request.FetchCallback;
import com.baidu.swan.request.PackageRequest;
import com.baidu.swan.utils.SwanFileUtils;

import java.util.Set;

/**
 * sailorFetcher
 */
public class SailorFetcher extends PackageRequest<SailorPackage> {

    /**
     * May be null; every forward to it checks for null first.
     */
    private FetchCallback<SailorPackage> listener;

    public SailorFetcher(FetchCallback<SailorPackage> listener) {
        this.listener = listener;
    }

    /**
     * Returned by getCallback, so PackageFetcher wraps this adapter into each download task it
     * builds for this request.
     */
    private PMSDownloadCallback<SailorPackage> callback = new PMSDownloadCallbackAdapter() {
        @Override
        protected int getPriority() {
            return 200;
        }

        @Override
        public Bundle getExtensionBundle(Bundle errorExt, Set errorFlags) {
            return SailorFetcher.this.buildExtensionBundle(errorExt, errorFlags);
        }

        // Tells the listener first, then deletes the file at pkg.filePath so the failed download's
        // file is removed.
        public void onDownloadError(SailorPackage pkg, PMSError error) {
            super.onDownloadError(pkg, error);
            if (listener != null) {
                listener.onError(error.errorNo, error.errorMsg);
            }
            SwanFileUtils.deleteFile(pkg.filePath);
        }

        @Override
        public void onDownloadError(Object data, PMSError error) {
            onDownloadError((SailorPackage) data, error);
        }

        @Override
        public String getDownloadPath(Object data) {
            return getPackagePath((SailorPackage) data);
        }

        // Always returns null, so getDownloadPath yields null for every package.
        public String getPackagePath(SailorPackage packageInfo) {
            return null;
        }

        @Override
        public void onDownloadStart(Object data) {
            onPackageStart((SailorPackage) data);
        }

        public void onPackageStart(SailorPackage packageInfo) {
            super.onDownloadStart(packageInfo);
        }

        @Override
        public void onDownloadProgress(Object data) {
            onPackageProgress((SailorPackage) data);
        }

        // Reports currentSize against size, e.g. 512 and 2048 while a quarter of the package has
        // arrived.
        public void onPackageProgress(SailorPackage packageInfo) {
            super.onDownloadProgress(packageInfo);
            if (listener != null) {
                listener.onProgress(packageInfo.currentSize, packageInfo.size);
            }
        }

        @Override
        public void onDownloadFinish(Object data) {
            onPackageDownloaded((SailorPackage) data);
        }

        public void onPackageDownloaded(SailorPackage packageInfo) {
            super.onDownloadFinish(packageInfo);
            if (listener != null) {
                listener.onSuccess(packageInfo);
            }
        }
    };

    @Override
    public PMSDownloadCallback<SailorPackage> getCallback() {
        return callback;
    }

    @Override
    public void onFetchSuccess() {
        super.onFetchSuccess();
    }

    /**
     * Fetch-stage failures, such as the 2100 error for a null version, reach the listener here.
     */
    @Override
    public void onFetchError(PMSError error) {
        super.onFetchError(error);
        if (listener != null) {
            listener.onError(error.errorNo, error.errorMsg);
        }
    }
}
