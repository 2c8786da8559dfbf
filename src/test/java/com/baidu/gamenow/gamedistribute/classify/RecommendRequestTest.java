/*
 * Checks that recommend-tab data fetched through the shared RecommendRequestor is fetched once and
 * handed to each caller until release() drops it. It also checks that the cache requestor and the
 * cache-first list container both read that shared answer. Each test queues canned pages on a
 * MockWebServer and calls against its URL. Callback results are collected as strings in answers
 * and polled with CfTestSupport.await. The requestor's state lives across tests, so setUp releases
 * it before each one.
 */
package com.baidu.gamenow.gamedistribute.classify;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.network.CommonItemListRequestor;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.container.CacheCommonItemRequestor;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.card;
import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendRequestTest {
    /**
     * Per-test HTTP server; as a JUnit rule it starts before and shuts down after each test, and
     * queued responses are served one per request in queue order.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Holds callback outcomes as "name code" or "name failed code"; a copy-on-write list lets the
     * test thread poll it while callbacks may add to it from another thread.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        DistributeTestSupport.register();
        // Drops any answer a previous test left in the shared requestor, so the first call in each
        // test has to reach the server.
        RecommendRequestor.getInstance().release();
    }

    /**
     * Records only onSuccess and onFailure, so the tests see only the status codes; the
     * parsed-result callback does nothing.
     */
    private GameHttpCallback callback(final String name) {
        return new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                answers.add(name + " " + statusCode);
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                answers.add(name + " failed " + statusCode);
            }
        };
    }

    @Test
    public void callersShareOneRecommendRequestUntilReleased() throws Exception {
        server.enqueue(new MockResponse().setBody(page(false, card(500003, "1"))));
        server.enqueue(new MockResponse().setBody(page(false, card(500003, "2"))));
        String url = server.url("/recommend_tab_url").toString();
        // Both calls go out before the answer arrives; the request count of 1 checked below shows
        // that b was served from a's single request.
        RecommendRequestor.getInstance().requestRecommendData(callback("a"), url);
        RecommendRequestor.getInstance().requestRecommendData(callback("b"), url);
        CfTestSupport.await(() -> answers.contains("a 200") && answers.contains("b 200"));
        assertEquals(1, server.getRequestCount());
        // Once the answer is held, a new caller is answered at once with 198 instead of causing a
        // request, which is why no await precedes the check.
        RecommendRequestor.getInstance().requestRecommendData(callback("c"), url);
        assertTrue(answers.contains("c 198"));
        // After release the next call must reach the server again; it gets the second queued body,
        // and the count becomes 2.
        RecommendRequestor.getInstance().release();
        RecommendRequestor.getInstance().requestRecommendData(callback("d"), url);
        CfTestSupport.await(() -> answers.contains("d 200"));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void cacheRequestorReadsTheSharedAnswerAndReleasesIt() throws Exception {
        // hasMore is true and there are two cards, which the requestor's list size and hasMore()
        // must reflect.
        server.enqueue(new MockResponse().setBody(page(true, card(500003, "1"), card(500007, "2"))));
        final CacheCommonItemRequestor requestor = new CacheCommonItemRequestor(RuntimeEnvironment.getApplication());
        requestor.mUrl = server.url("/recommend_tab_url").toString();
        requestor.requestCache(new CommonItemListRequestor.OnRequestListener() {
            @Override
            public void onSuccess(int responseCode) {
                answers.add("success " + responseCode);
            }

            @Override
            public void onFailed(int errorCode) {
                answers.add("failed " + errorCode);
            }
        });
        CfTestSupport.await(() -> answers.contains("success 200"));
        assertEquals(2, requestor.getDataList().size());
        assertTrue(requestor.hasMore());
        // If the shared answer were still held, this call would be answered with 198 right away;
        // its absence shows that requestCache released it.
        RecommendRequestor.getInstance().requestRecommendData(callback("after"), requestor.mUrl);
        assertTrue("released after the network answer", !answers.contains("after 198"));
    }

    @Test
    public void cacheFirstListShowsTheCachedPageThenTheServers() throws Exception {
        String url = server.url("/recommend_tab_url").toString();
        server.enqueue(new MockResponse().setBody(page(false, card(500003, "1"))));
        // Delayed by one second, so the second container can show the earlier page before this
        // two-card page replaces it.
        server.enqueue(new MockResponse().setBody(page(false, card(500003, "2"), card(500003, "3"))).setBodyDelay(1, TimeUnit.SECONDS));
        JSONObject json = new JSONObject().put("type", 10011).put("data_url", url);
        final CacheFirstListContainer first = (CacheFirstListContainer) CfTestSupport.container(
                CfTestSupport.host(ContainerFactory.getInstance().parseContainerInfo(json)));
        CfTestSupport.await(() -> first.getAdapter().getData().size() == 1);
        RecommendRequestor.getInstance().release();
        Thread.sleep(300);

        final CacheFirstListContainer second = (CacheFirstListContainer) CfTestSupport.container(
                CfTestSupport.host(ContainerFactory.getInstance().parseContainerInfo(json)));
        // First the single row from the earlier answer, then two rows once the delayed server
        // answer lands.
        CfTestSupport.await(() -> second.getAdapter().getData().size() == 1);
        CfTestSupport.await(() -> second.getAdapter().getData().size() == 2);
    }
}
