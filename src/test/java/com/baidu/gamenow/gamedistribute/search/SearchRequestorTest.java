/*
 * Checks which request parameters the search requestor sends for each flag and when it keeps a
 * page key from an answer. Flag 6 sends only the search key. Flag 7 adds a page size of 20 and a
 * Base64 traceinfo, which appears in one request only. Flag 8 sends a page size of 15 plus the
 * kept page_key.
 */
package com.baidu.gamenow.gamedistribute.search;

import com.baidu.gamenow.gamedistribute.DistributeTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchRequestorTest {
    /**
     * Copying into a TreeMap sorts the keys, which gives a stable string to compare, such as
     * {psize=20, search_key=abc}.
     */
    private static String params(SearchRequestor requestor) {
        return new TreeMap<>(requestor.getRequestParams()).toString();
    }

    @Test
    public void eachFlagSendsItsParamsAndTraceInfoGoesOnce() throws Exception {
        DistributeTestSupport.register();
        SearchRequestor requestor = new SearchRequestor(RuntimeEnvironment.getApplication());
        requestor.setWord("abc");
        requestor.setFlag(6);
        assertEquals("{search_key=abc}", params(requestor));

        requestor.setFlag(7);
        requestor.setUbcExt("{\"id\":1388}");
        // The expected traceinfo is the standard Base64 of the UTF-8 bytes of the ubc ext JSON.
        String trace = Base64.getEncoder().encodeToString("{\"id\":1388}".getBytes(StandardCharsets.UTF_8));
        assertEquals(trace, requestor.getRequestParams().get("traceinfo"));
        // This second request has no traceinfo, so the first request used it up.
        assertEquals("{psize=20, search_key=abc}", params(requestor));

        // Only result pages (7, 8) keep the answer's page_key for the next page.
        String answer = DistributeTestSupport.envelope(new JSONObject().put("list", new JSONArray())
                .put("page_key", "pk1"));
        requestor.success(answer, null, 200);
        requestor.setFlag(8);
        assertEquals("{page_key=pk1, psize=15, search_key=abc}", params(requestor));
        requestor.setFlag(6);
        // An answer that arrives while the flag is 6 does not replace the kept key, so flag 8
        // still sends pk1.
        requestor.success(answer.replace("pk1", "pk2"), null, 200);
        requestor.setFlag(8);
        assertEquals("pk1", requestor.getRequestParams().get("page_key"));
    }
}
