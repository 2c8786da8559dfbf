package com.baidu.swan.apps.setting.data;

/**
 * The outcome of a setting load: ok with its data, or an error.
 */
public class SettingResult<T> {
    public T mData;
    private SettingError error;
    private boolean ok;

    public void setOk() {
        ok = true;
        error = null;
    }

    public void setError(SettingError error) {
        ok = false;
        this.error = error;
    }

    public boolean isOk() {
        return ok;
    }

    public SettingError getError() {
        return error;
    }
}
