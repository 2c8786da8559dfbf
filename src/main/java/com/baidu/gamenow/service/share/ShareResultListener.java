package com.baidu.gamenow.service.share;

/**
 * Hears the outcome of each share the app starts: 0 shared, 1 cancelled, else the share SDK's
 * error code.
 */
public interface ShareResultListener {
    void onShareResult(int result);
}
