/*
 * Checks that the rank-list requestor pages forward. The first request carries page number 1, size
 * 10 and no page key. After a successful answer, the next request carries the pageKey that answer
 * returned.
 */
package com.baidu.gamenow.gamedistribute.requestor;

import com.baidu.gamenow.gamedistribute.DistributeTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RankListRequestorTest {
    @Before
    public void setUp() {
        DistributeTestSupport.register();
    }

    @Test
    public void asksPageAfterPageWithTheServersPageKey() throws Exception {
        RankListRequestor requestor = new RankListRequestor(RuntimeEnvironment.getApplication());
        HashMap<String, String> first = requestor.getRequestParams();
        assertEquals("1", first.get("pnum"));
        assertEquals("10", first.get("psize"));
        assertFalse(first.containsKey("page_key"));
        // The answer holds an empty list and a pageKey of k2, which the requestor keeps for its
        // next request.
        requestor.success(DistributeTestSupport.envelope(new JSONObject().put("list", new JSONArray()).put("pageKey", "k2")), null, 200);
        // After setPageNum(1) the request asks for pnum 2, so here the number sent is one above
        // the value set.
        requestor.setPageNum(1);
        HashMap<String, String> next = requestor.getRequestParams();
        assertEquals("2", next.get("pnum"));
        assertEquals("k2", next.get("page_key"));
    }
}
