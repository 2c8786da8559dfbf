package com.baidu.swan.apps.util.callback;

/**
 * Receives the result of a setting fetch or load.
 */
public interface SettingCallbackListener<T> {
    void onFetched(T result);
}
