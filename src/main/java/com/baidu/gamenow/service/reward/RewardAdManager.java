/*
 * Wraps one ATRewardVideoAd for the reward_video placement, created on first use with this manager
 * as its listener. Each SDK callback is passed on to the listeners in a copy-on-write set. Callers
 * register a listener, call loadAd(), check isReady(), then call showAd() with an activity. The
 * set holds listeners until unRegisterRewardAdListener removes them, so a listener that is never
 * removed keeps hearing every later ad.
 */
package com.baidu.gamenow.service.reward;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's one reward video: loads and shows it, and passes each of its callbacks to the
 * listeners registered at that moment.
 */
public final class RewardAdManager implements ATRewardVideoListener {
    private static final String PLACEMENT_ID = "reward_video";
    private static final RewardAdManager INSTANCE = new RewardAdManager();
    /**
     * A copy-on-write set lets a listener register or unregister from inside a callback while the
     * loop goes on over its snapshot; a listener added twice is held once.
     */
    private final Set<ATRewardVideoListener> listeners = new CopyOnWriteArraySet<>();
    private ATRewardVideoAd rewardVideoAd;

    private RewardAdManager() {
    }

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads arriving first at the same moment do not each create an ad;
     * isReady, loadAd and showAd all reach the ad only through here.
     */
    private synchronized ATRewardVideoAd getAd() {
        if (rewardVideoAd == null) {
            rewardVideoAd = new ATRewardVideoAd(AppRuntime.getAppContext(), PLACEMENT_ID);
            rewardVideoAd.setAdListener(this);
        }
        return rewardVideoAd;
    }

    public boolean isReady() {
        return getAd().isAdReady();
    }

    /**
     * Starts loading; the listeners hear onRewardedVideoAdLoaded or onRewardedVideoAdFailed. True
     * when a load is under way.
     */
    public boolean loadAd() {
        getAd().load();
        // Read after load() has started: true while the ad is not yet ready, false when it already
        // reports ready.
        return !getAd().isAdReady();
    }

    public void showAd(Activity activity) {
        // Uses the same ad that loadAd() fills; isReady() tells whether there is one to show.
        getAd().show(activity);
    }

    public void registerRewardAdListener(ATRewardVideoListener listener) {
        listeners.add(listener);
    }

    public void unRegisterRewardAdListener(ATRewardVideoListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Each callback here runs every listener registered when the loop starts, in the order
        // they were added.
        for (ATRewardVideoListener listener : listeners) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        for (ATRewardVideoListener listener : listeners) {
            listener.onRewardedVideoAdFailed(adError);
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        for (ATRewardVideoListener listener : listeners) {
            listener.onRewardedVideoAdPlayStart(adInfo);
        }
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
        for (ATRewardVideoListener listener : listeners) {
            listener.onRewardedVideoAdPlayEnd(adInfo);
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        for (ATRewardVideoListener listener : listeners) {
            listener.onRewardedVideoAdPlayFailed(adError, adInfo);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
        for (ATRewardVideoListener listener : listeners) {
            listener.onRewardedVideoAdClosed(adInfo);
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
        for (ATRewardVideoListener listener : listeners) {
            listener.onRewardedVideoAdPlayClicked(adInfo);
        }
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
        for (ATRewardVideoListener listener : listeners) {
            listener.onReward(adInfo);
        }
    }
}
