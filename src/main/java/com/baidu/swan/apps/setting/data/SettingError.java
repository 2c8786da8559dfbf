package com.baidu.swan.apps.setting.data;

/**
 * Why a setting load failed: 10003 not granted, 10005 no setting or the app is forbidden.
 */
public class SettingError {
    public final int code;

    public SettingError(int code) {
        this.code = code;
    }
}
