/*
 * Reports, in the main process, a single event forwarded from another process through
 * UBCStatisticsManager.
 */
package com.baidu.gamenow.service.stats;

import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main-process end of UBCStatisticsManager's event forwarding: reports "ubcEventContent" (JSON)
 * under "ubcEventId".
 */
public final class PermissionKeyUtil extends ProviderDelegation {
    @Override
    public Bundle execCall(Bundle params) {
        try {
            // Missing content defaults to an empty string, which JSONObject rejects. That
            // JSONException, like one for malformed JSON, is dropped, so no event is reported.
            UBCStatisticsManager.INSTANCE.onEvent(params.getString("ubcEventId"),
                    new JSONObject(params.getString("ubcEventContent", "")));
        } catch (JSONException e) {
        }
        return new Bundle();
    }
}
