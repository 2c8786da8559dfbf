/*
 * Tests how RecommendMarqueeHelper turns fetched lines into its marquee text. The helper keeps its
 * state in static fields, so resetHelper sets them back by reflection before and after every test.
 * fetch serves one canned response from a MockWebServer, starts the helper's request and checks
 * its path. It then waits for the helper's isFetching flag to drop before the test reads the text.
 */
package com.baidu.gamenow.gamedistribute.recommend;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.baidu.gamenow.gamedistribute.DistributeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendMarqueeHelperTest {
    private final MockWebServer server = new MockWebServer();

    private static void setStatic(String name, Object value) throws Exception {
        Field field = RecommendMarqueeHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Running both before and after keeps a leftover text, request time or in-flight flag, from an
     * earlier test or from this one, from changing what a fetch does.
     */
    @Before
    @After
    public void resetHelper() throws Exception {
        setStatic("marqueeText", "");
        setStatic("lastRequestTime", 0L);
        setStatic("isFetching", false);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void fetch(String data) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"logid\":\"L\",\"data\":" + data + "}"));
        // The response is queued before the server starts, so the helper's first request gets it.
        server.start();
        DistributeTestSupport.useHost(server);
        RecommendMarqueeHelper.instance.fetchMarqueeData();
        assertEquals("/recommend_marquee_url", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Polls up to 100 times, each time sleeping 50 ms for the network thread and moving the
        // main looper 50 ms for posted work, until the flag clears; the test goes on even if it
        // never does.
        for (int i = 0; i < 100 && isFetching(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean isFetching() throws Exception {
        Field field = RecommendMarqueeHelper.class.getDeclaredField("isFetching");
        field.setAccessible(true);
        return field.getBoolean(null);
    }

    @Test
    public void linesAreJoinedAndHighlightedOnesBold() throws Exception {
        fetch("[{\"content\":\"A\",\"show_type\":1},{\"content\":\"BB\"}]");
        CharSequence text = RecommendMarqueeHelper.instance.getMarqueeText();
        // Lines are joined with six spaces, so "A" and "BB" give a 9-character text.
        assertEquals("A      BB", text.toString());
        StyleSpan[] bold = ((Spanned) text).getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // Only the line with show_type 1 is bold, and its span covers just that line's own
        // characters, 0 to 1, not the separator.
        assertEquals(0, ((Spanned) text).getSpanStart(bold[0]));
        assertEquals(1, ((Spanned) text).getSpanEnd(bold[0]));
    }

    @Test
    public void noLinesGiveTheDefaultText() throws Exception {
        fetch("[]");
        // An empty list leaves the helper on its built-in default text.
        assertEquals("玩游戏，赢现金", RecommendMarqueeHelper.instance.getMarqueeText().toString());
    }
}
