/*
 * Exercises the bottom operation entry, container type 10007: clicking it routes to its jump_url,
 * and it shows at most max_show_count times. Closing it hides it for that id, and an entry with
 * only a lottie_url stays hidden until the animation is downloaded. Each test builds the container
 * from JSON through the shared ContainerFactory via show(). A stub route records what was opened
 * in OpenedRoute.opened.
 */
package com.baidu.gamenow.gamedistribute.container;

import android.view.View;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.appsearch.lib.appsetting.AppSettings;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport.OpenedRoute;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.router.PageRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomOperationEntryTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        DistributeTestSupport.register();
        PageRouter.pages.put("op_page", OpenedRoute.class.getName());
        OpenedRoute.opened = null;
    }

    @After
    public void tearDown() {
        PageRouter.pages.remove("op_page");
        // Show counts and closed ids are kept in these settings across containers, as the repeated
        // show() calls rely on, so they are cleared here to keep tests apart.
        AppSettings settings = AppSettings.getDefaultInstance(RuntimeEnvironment.getApplication());
        settings.putString("operation_entry_show_info", "");
        settings.putString("operation_entry_close_info", "");
    }

    /**
     * Builds a fresh container from the given JSON each time, so repeated calls model the entry
     * being shown again; the type is put into the caller's own object.
     */
    private View show(JSONObject entry) throws Exception {
        return ((BottomOperationEntryContainer) CfTestSupport.container(CfTestSupport.host(
                ContainerFactory.getInstance().parseContainerInfo(entry.put("type", 10007))))).getRoot();
    }

    @Test
    public void theEntryOpensItsPageAndShowsAtMostItsCount() throws Exception {
        JSONObject entry = new JSONObject().put("id", "e1").put("icon_url", server.url("/icon.png").toString())
                .put("jump_url", "gamenow://op_page?from=entry").put("max_show_count", 2);
        View first = show(entry);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.performClick();
        // The query of the jump_url reaches the opened route as a bundle extra.
        assertEquals("entry", OpenedRoute.opened.getString("from"));
        // With max_show_count 2, the first and second shows are visible and the third is hidden.
        assertEquals(View.VISIBLE, show(entry).getVisibility());
        assertEquals(View.GONE, show(entry).getVisibility());
    }

    @Test
    public void anEntryWithAMailLinkOpensNoPage() throws Exception {
        View view = show(new JSONObject().put("id", "e5").put("icon_url", server.url("/icon.png").toString())
                .put("jump_url", "mailto:a@example.com"));
        // A link that is not a gamenow route leaves OpenedRoute.opened null.
        view.performClick();
        assertNull(OpenedRoute.opened);
    }

    @Test
    public void aClosedEntryStaysHiddenForADay() throws Exception {
        JSONObject entry = new JSONObject().put("id", "e2").put("icon_url", server.url("/icon.png").toString())
                .put("jump_url", "gamenow://op_page");
        View view = show(entry);
        view.findViewById(R.id.close_icon).performClick();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(View.GONE, show(entry).getVisibility());
        // Closing is kept per id, so the same entry under id e3 shows again; put changes entry in
        // place.
        assertEquals(View.VISIBLE, show(entry.put("id", "e3")).getVisibility());
    }

    @Test
    public void withoutAnIconTheDownloadedAnimationPlays() throws Exception {
        // A minimal lottie animation JSON with no layers, served as the entry's lottie_url.
        server.enqueue(new MockResponse().setBody(
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":64,\"h\":64,\"layers\":[]}"));
        View view = show(new JSONObject().put("id", "e4").put("lottie_url", server.url("/entry.json").toString())
                .put("jump_url", "gamenow://op_page"));
        // Hidden while the animation is still being fetched.
        assertEquals(View.GONE, view.getVisibility());
        // takeRequest blocks until the download is requested; the sleep and a 2.1 second advance
        // of the main looper let the download and any delayed show run before visibility is
        // checked.
        server.takeRequest();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.operation_lottie).getVisibility());
    }
}
