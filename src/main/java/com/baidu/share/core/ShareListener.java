package com.baidu.share.core;

import org.json.JSONObject;

/**
 * Hears how a share goes. onStart comes first; then exactly one of the others.
 */
public interface ShareListener {

    void onStart();

    /**
     * The host took the share; the result names its media type under "mediatype".
     */
    void onComplete(JSONObject result);

    void onError(ShareResult result);

    void onCancel();
}
