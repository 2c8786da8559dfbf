/*
 * Drives the search page end to end against a MockWebServer. setUp registers the test support and
 * routes, points the app's host at the server, and answers each request by path with a hot-word
 * list, a suggestion or a results page. The single test routes to "search_page" from a bare
 * activity and rebuilds a ContainerActivity from the intent that routing started. It then walks
 * through typing, searching, history and back presses, waiting on the rendered texts at each step.
 * tearDown undoes the shared state, meaning the route entry and the search history database, so a
 * later test starts clean.
 */
package com.baidu.gamenow.gamedistribute.container;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.search.SearchHistoryDBHelper;
import com.baidu.gamenow.route.RouteTable;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.gamenow.service.net.MainLooperWait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.Unit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.card;
import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.envelope;
import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.page;
import static com.baidu.gamenow.gamedistribute.search.SearchHistoryDBHelperTest.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
    /**
     * As a JUnit rule the server is started before setUp and shut down after each test, so setUp
     * can already ask it for its URL.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Held as a field so tearDown can take the activity through the rest of its lifecycle; it
     * stays null if the test fails before building it.
     */
    private ActivityController<ContainerActivity> page;

    @Before
    public void setUp() throws Exception {
        DistributeTestSupport.register();
        PageRouter.pages.putAll(RouteTable.getRoutePaths());
        String url = server.url("").toString();
        // Saves the server's address as the host that request paths such as "/search_hotwords_url"
        // are sent to; the callback has to return Unit because it is a Kotlin function type.
        HostConfig.saveHost(url, saved -> Unit.INSTANCE);
        final String hot = envelope(new JSONObject().put("list", new JSONArray().put(new JSONObject()
                .put("module_type", 500033).put("words", new JSONArray().put("hot one").put("hot two")))));
        final String sug = envelope(new JSONObject().put("list", new JSONArray().put(new JSONObject()
                .put("module_type", 500034).put("word", "abc sug"))));
        final String results = page(false, card(500016, "7"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Requests are told apart only by path prefix, so any other path, the search
                // itself included, gets the results page built from the card with id "7", which
                // later renders as "Game 7".
                return new MockResponse().setBody(path.startsWith("/search_hotwords_url") ? hot
                        : path.startsWith("/search_sug_url") ? sug : results);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
        // PageRouter.pages is static, so the route entries added in setUp would outlive this test
        // unless the search entry is taken out here.
        PageRouter.pages.remove("search_page");
        // Deleting the history runs in the background, so the next line waits on the main looper
        // until the database reports no words; otherwise the saved "abc" could leak into another
        // test.
        SearchHistoryDBHelper.companion.getInstance().deleteAllSearchInfo(null);
        MainLooperWait.until(() -> words(SearchHistoryDBHelper.companion.getInstance()).isEmpty());
    }

    @Test
    public void typingSuggestsTheSearchKeyShowsResultsAndSavesTheWordAndBackStepsOut() throws Exception {
        FragmentActivity classify = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActionInfo action = new ActionInfo();
        action.setPath("search_page");
        action.getBundle().putString("from", "classify");
        // Robolectric records the activity that routing starts instead of launching it, so the
        // next lines fetch that intent and build the page from it by hand.
        assertTrue(PageRouter.route(classify, action));
        Intent intent = shadowOf(classify).getNextStartedActivity();
        page = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        Activity activity = page.get();
        // The container page is the first fragment of the activity, and its view root holds every
        // widget the test reads.
        CommonFragment fragment = (CommonFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        final View root = fragment.getView();
        final SearchContainer search = (SearchContainer) CfTestSupport.container(fragment);
        // The middle page is ready once the hot-word list renders, with the first word shown after
        // a leading "1".
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("1     hot one"));

        EditText box = root.findViewById(R.id.search_text);
        box.setText("abc");
        // Typing alone, with no search action, brings up the server's suggestion and makes the
        // clear button visible.
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("abc sug"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_clear).getVisibility());

        // The IME search action submits the typed text: results render, the search button hides,
        // and the word is saved to history in the background, hence the wait on the database.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("Game 7"));
        assertEquals(View.GONE, root.findViewById(R.id.search_btn).getVisibility());
        MainLooperWait.until(() -> words(SearchHistoryDBHelper.companion.getInstance()).equals("abc"));

        // Back steps out one level at a time, first from results to suggestions, then from
        // suggestions to the middle page with an emptied box.
        activity.onBackPressed();
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("abc sug"));
        activity.onBackPressed();
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("1     hot one"));
        assertEquals("", box.getText().toString());
        // The middle page now leads with the history card: the saved word, which a tap searches.
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("\nabc\n"));
        assertEquals(DistributeCardIds.INSTANCE.getPlayerRankCard(), search.getAdapter().getData().get(0).getType());
        ((ViewGroup) root.findViewById(R.id.search_history).findViewById(R.id.word_root)).getChildAt(0).performClick();
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("Game 7"));
        assertEquals("abc", box.getText().toString());
        activity.onBackPressed();
        activity.onBackPressed();
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("\nabc\n"));
        // The delete clears the history; back from the middle page closes the page.
        root.findViewById(R.id.search_history_delete).performClick();
        MainLooperWait.until(() -> words(SearchHistoryDBHelper.companion.getInstance()).isEmpty());
        // With the history gone the middle page keeps a single item, and only now does back finish
        // the activity instead of stepping within the page.
        assertEquals(1, search.getAdapter().getData().size());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
