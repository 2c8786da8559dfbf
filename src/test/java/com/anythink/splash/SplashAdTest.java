/*
 * Robolectric tests of a splash ad's load and show cycle, with each listener callback recorded as
 * a string in heard so the order of events is checked in one comparison. The first test loads,
 * shows in a container, clicks and waits out the display. The second forces a fetch timeout and
 * expects nothing reported to the listener while the error tracker records the failure.
 */
package com.anythink.splash;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdInfo;
import com.anythink.core.common.track.AdErrorTracker;
import com.anythink.splash.callback.SplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash ad: load, show, its display time, and a fetch timeout. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * Callbacks in arrival order; JUnit builds a new instance per test, so each test starts with
     * an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private final SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onNoAd(AdError adError) {
            heard.add("noAd");
        }

        @Override
        public void onAdShow(AdInfo adInfo) {
            heard.add("show " + adInfo.getPlacementId());
        }

        @Override
        public void onAdClick(AdInfo adInfo) {
            heard.add("click");
        }

        @Override
        public void onAdDismiss(AdInfo adInfo) {
            heard.add("dismiss");
        }
    };

    /**
     * Advances the paused main looper in 100 ms steps, sleeping 20 ms of real time per step so
     * background work can post its results; idle(500) runs 5 steps, and a value under 100 still
     * runs one.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long left = millis; left > 0; left -= 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void loadedSplashShowsInItsContainerAndGoesAway() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAd splash = new SplashAd(activity, "splash_1");
        splash.loadSplash(activity, null, listener, 3000);
        idle(100);
        assertTrue(splash.isReady());
        splash.showSplash(activity, container, listener);
        idle(500);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // Five simulated seconds pass; by then the test expects the view removed and dismiss
        // reported.
        idle(5000);
        assertEquals(0, container.getChildCount());
        assertEquals("[loaded, show splash_1, click, dismiss]", heard.toString());
        assertFalse(splash.isReady());
    }

    @Test
    public void fetchTimeoutDropsTheLoadAndTracksTheError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAd splash = new SplashAd(activity, "splash_2");
        splash.loadSplash(activity, null, listener, 1000);
        // The timeout fires right after loadSplash, before any idle, so the load never completes;
        // the tracked entry has the form placement:code:message.
        splash.onFetchTimeout();
        idle(100);
        assertFalse(splash.isReady());
        assertTrue(heard.isEmpty());
        assertTrue(AdErrorTracker.ERRORS.toString(), AdErrorTracker.ERRORS.contains("splash_2:2001:Splash FetchAd Timeout."));
    }
}
