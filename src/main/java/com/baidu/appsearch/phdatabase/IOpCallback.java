package com.baidu.appsearch.phdatabase;

/**
 * Gets the end of a write: done, or the failure.
 */
public interface IOpCallback {
    void onSuccess();

    void onFail(int errorCode);
}
