package com.baidu.swan.pms.callback;

import android.os.Bundle;

import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.utils.PackageStatusSet;

import java.util.Map;
import java.util.Set;

/**
 * Follows a PMS fetch: its start, the server's answer, the packages to download. The request's
 * extra URL parameters and body (JSON text, null for a GET) come from here too.
 */
public abstract class PMSCallback {
    public void onFetchStart() {
    }

    public void onFetchSuccess() {
    }

    public void onFetchError(PMSError error) {
    }

    public void onPrepareDownload(PackageStatusSet packages) {
    }

    public Map<String, String> getUrlParams() {
        return null;
    }

    public String getRequestBody() {
        return null;
    }

    /**
     * The extras reported with a failed download; errorFlags name what went wrong.
     */
    public Bundle buildExtensionBundle(Bundle errorExt, Set errorFlags) {
        Bundle bundle = errorExt == null ? new Bundle() : new Bundle(errorExt);
        if (errorFlags != null) {
            bundle.putString("error_flags", errorFlags.toString());
        }
        return bundle;
    }
}
