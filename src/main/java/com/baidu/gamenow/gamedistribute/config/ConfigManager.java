package com.baidu.gamenow.gamedistribute.config;

import com.baidu.gamenow.service.k.HostConfig;

/**
 * The game distribution module's server addresses: each key's URL is the host setting followed
 * by the key as its path.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUrl(String key) {
        return HostConfig.getCurrentHost() + "/" + key;
    }
}
