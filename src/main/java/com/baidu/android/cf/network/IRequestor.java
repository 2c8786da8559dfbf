package com.baidu.android.cf.network;

import java.util.Map;

/**
 * The app's way to fetch a list page (IContainerFrameworkConfig.getRequestor).
 */
public interface IRequestor {
    /** Fetches url with the params asynchronously; the callback gets the answer's text or the failure. */
    void request(String url, Map<String, String> params, Object tag, Callback callback);

    /** Stops the requests made with this tag. */
    void cancel(Object tag);

    interface Callback {
        void onSuccess(int statusCode, String response);

        /** errno: the status of the answer, or -1 when none came. */
        void onFailed(int errno);
    }
}
