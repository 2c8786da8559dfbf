package com.baidu.appsearch.phdatabase;

import java.util.List;

/**
 * Gets the rows a query found (an empty list for none), or the failure.
 */
public interface IQueryCallback<T> {
    void onSuccess(List<T> list);

    void onFail(int errorCode);
}
