/*
 * Calls a named method on the content provider of an authority and hands back its result bundle.
 */
package com.baidu.veloce.support.compat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

/**
 * Calls a content provider's call(); null when it cannot be reached.
 */
public class ProviderBridge {
    public static Bundle call(Context context, String authority, String method, String arg, Bundle extras) {
        try {
            return context.getContentResolver().call(Uri.parse("content://" + authority), method, arg, extras);
        } catch (Exception e) {
            // Any failure, such as an unknown authority or a denied call, is logged and becomes
            // null, so callers must treat null as unreachable.
            VeloceLog.warn("ProviderBridge", e);
            return null;
        }
    }
}
