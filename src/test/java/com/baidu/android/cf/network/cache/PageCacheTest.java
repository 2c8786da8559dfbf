package com.baidu.android.cf.network.cache;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** page-cache: a page put under a key is fetched back, on a background thread. */
@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {

    @Test
    public void putThenFetchGivesTheSameText() throws Exception {
        PageCache cache = PageCache.getInstance(RuntimeEnvironment.getApplication());
        cache.put("recommend", "{\"data\":1}");
        final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(1);
        // put and fetch run in turn on AsyncTask's serial executor.
        cache.fetch("recommend", result -> results.add(new Object[]{result, Looper.myLooper()}));
        Object[] answer = results.poll(5, TimeUnit.SECONDS);
        assertEquals("{\"data\":1}", answer[0]);
        assertNotSame(Looper.getMainLooper(), answer[1]);
    }
}
