/*
 * Carries loadSplash's context, listener and fetch timeout to the cache and loader creation hooks.
 */
package com.anythink.splash;

import android.content.Context;

import com.anythink.core.common.LoadRequest;
import com.anythink.splash.callback.SplashAdListener;

public final class SplashRequest extends LoadRequest {
    Context context;
    SplashAdListener listener;
    int fetchTimeout;
}
