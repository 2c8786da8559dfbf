package com.baidu.swan.apps.setting.data;

/**
 * The stages of a setting load.
 */
public enum LoadState {
    INIT,
    LOADING,
    FINISHED
}
