package com.baidu.gamenow.config;

import android.content.Context;

import com.baidu.gamenow.service.k.HostConfig;

/**
 * A module's server addresses: a key's URL is the host setting followed by the key's path from the
 * module's Injection, or by "/" and the key itself when the Injection gives it no path.
 */
public abstract class BaseConfigURL {
    private final Injection mInjection;

    protected BaseConfigURL(Context context, Injection injection) {
        mInjection = injection;
        injection.init();
    }

    public String getUrl(String key) {
        String path = mInjection.mConfigs.get(key);
        return HostConfig.getCurrentHost() + (path != null ? path : "/" + key);
    }
}
