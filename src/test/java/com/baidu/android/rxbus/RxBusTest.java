/*
 * Checks the static bus. A subscriber registered under a tag gets only posts of its event type, on
 * the posting thread, until that tag is unregistered. A subscriber that throws keeps its
 * subscription, and postOnUI from another thread delivers through the main looper.
 */
package com.baidu.android.rxbus;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** rxbus: subscribers get the events of their type on the posting thread until unregistered. */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void deliversUntilUnregistered() {
        Object tag = new Object();
        final List<String> got = new ArrayList<>();
        RxBus.subscribe(tag, String.class, s -> got.add(s + "@" + Thread.currentThread().getName()));
        RxBus.post("x");
        // An Integer post, which the String subscriber must not receive.
        RxBus.post(1);
        assertEquals("[x@" + Thread.currentThread().getName() + "]", got.toString());
        RxBus.unregister(tag);
        RxBus.post("y");
        assertEquals(1, got.size());
    }

    @Test
    public void aFailingSubscriberKeepsReceivingAndPostOnUIReachesTheMainThread() throws Exception {
        Object tag = new Object();
        final List<String> got = new ArrayList<>();
        RxBus.subscribe(tag, String.class, s -> {
            got.add(s);
            if (s.equals("bad")) {
                throw new IllegalStateException(s);
            }
        });
        RxBus.post("bad");
        Thread poster = new Thread(() -> RxBus.postOnUI("later"));
        poster.start();
        poster.join();
        // The post from the other thread has not arrived yet; it waits in the main looper's queue
        // until idle() runs it.
        assertEquals(1, got.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[bad, later]", got.toString());
        // Removes the subscriber so later tests on the shared static bus do not reach it.
        RxBus.unregister(tag);
    }
}
