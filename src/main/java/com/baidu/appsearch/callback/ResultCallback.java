package com.baidu.appsearch.callback;

import java.util.List;

/**
 * The end of an asynchronous job: its results, or the code of its failure.
 */
public interface ResultCallback<T> {
    void onSuccess(List<T> results);

    void onFailed(int errorCode);
}
