/*
 * Callbacks through which an ad being shown reports display, interaction and outcome events to its
 * owner.
 */
package com.anythink.ad.show;

/**
 * Feedback on ad show.
 */

public interface ShowImpressionListener {

    void onAdVideoEnd();

    void onReward();

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();

    void onDeeplinkCallback(boolean success);

    void onAdEvent(String eventCode, String msg);

}
