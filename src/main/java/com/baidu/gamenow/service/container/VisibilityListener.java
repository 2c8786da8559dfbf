package com.baidu.gamenow.service.container;

/**
 * Told when the card or page that holds it is shown or hidden, and when it is done.
 */
public interface VisibilityListener {
    void onVisible();

    void onInvisible(boolean stopped);

    void release();
}
