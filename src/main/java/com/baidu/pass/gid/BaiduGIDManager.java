/*
 * A singleton that gives the device-id SDK its product settings, read from the sign-in account
 * manager's configuration on each getConfig call.
 */
package com.baidu.pass.gid;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;

/**
 * The device-id SDK's entry: its product line (tpl, appid) is the sign-in configuration's.
 */
public class BaiduGIDManager {
    private static final BaiduGIDManager INSTANCE = new BaiduGIDManager();

    public static BaiduGIDManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config(SapiAccountManager.getInstance().getConfignation());
    }

    public static class Config {
        private final SapiConfiguration sapi;

        Config(SapiConfiguration sapi) {
            this.sapi = sapi;
        }

        public String getTpl() {
            // A missing sign-in configuration gives null values rather than an exception.
            return sapi == null ? null : sapi.tpl;
        }

        public String getAppId() {
            return sapi == null ? null : sapi.appId;
        }
    }
}
