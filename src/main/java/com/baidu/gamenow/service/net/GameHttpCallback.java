package com.baidu.gamenow.service.net;

/**
 * The answer to a request sent through HttpDispatcher. On a 2xx answer onSuccess gets the body,
 * then onSuccessWithParse its parsed envelope; an error status, an unreadable body or no server
 * gives onFailure.
 */
public interface GameHttpCallback {
    void onSuccess(int statusCode, String response);

    void onSuccessWithParse(int statusCode, BaseResultData baseResultData);

    /** statusCode is the HTTP status, or -1 when no answer came. */
    void onFailure(int statusCode, String errorMsg, String logId);
}
