/*
 * Checks the classify tab, a container of type 10029 hosted with a RuleInfo. It fetches its tab
 * list from the mock server, shows the module name and one title per tab, and loads the first
 * tab's cards. An answer with empty data shows the load failure but keeps the rule's title. The
 * search box then routes with from set to "classify". A last test parses
 * ClassifyMultiTypeContainerInfo directly.
 */
package com.baidu.gamenow.gamedistribute.classify;

import android.view.View;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.android.cf.loading.LoadingTrigger;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport.OpenedRoute;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.classify2.ClassifyListInfo;
import com.baidu.gamenow.gamedistribute.classify2.ClassifyMultiTypeContainerInfo;
import com.baidu.gamenow.gamedistribute.classify2.RuleInfo;
import com.baidu.gamenow.router.PageRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.card;
import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.envelope;
import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClassifyPageTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        DistributeTestSupport.register();
        OpenedRoute.opened = null;
    }

    private CommonFragment showClassifyTab() {
        RuleInfo rule = new RuleInfo();
        rule.setTitle("分类");
        // The rule's URL is the server's classify path, so the dispatcher can tell the tab list
        // request apart from the tabs' list requests.
        rule.setUrl(server.url("/classify_tab_url").toString());
        return CfTestSupport.host(CfTestSupport.info(10029, rule));
    }

    /**
     * Builds a 10028 container answer; its containers are the given tabs, and its data holds the
     * module name used as the title.
     */
    private JSONObject tabs(JSONObject... tabs) throws Exception {
        JSONArray containers = new JSONArray();
        for (JSONObject tab : tabs) {
            containers.put(tab);
        }
        return new JSONObject().put("type", 10028).put("containers", containers)
                .put("data", new JSONObject().put("module_name", "游戏分类"));
    }

    /**
     * A 10030 tab with its own list URL and classify_id 3. The checked JSON exception is rethrown
     * as an AssertionError so that a bad build fails the test.
     */
    private JSONObject tab(String title, String path) {
        try {
            return new JSONObject().put("type", 10030).put("title", title).put("data_url", server.url(path).toString())
                    .put("classify_id", 3);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void classifyTabShowsItsTabsAndTheFirstTabsList() throws Exception {
        final String classify = envelope(tabs(tab("动作", "/action"), tab("益智", "/puzzle")));
        final String action = page(false, card(500031, "21"), card(500031, "22"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path other than the classify one, for any tab, gets the same page of Games
                // 21 and 22.
                return new MockResponse().setBody(request.getPath().startsWith("/classify_tab_url") ? classify : action);
            }
        });
        final CommonFragment fragment = showClassifyTab();
        // Game 22 is the first tab's last card, so waiting for it means texts is read after the
        // list has loaded.
        CfTestSupport.await(() -> DistributeTestSupport.texts(fragment.getView()).contains("Game 22"));
        String texts = DistributeTestSupport.texts(fragment.getView());
        assertTrue(texts, texts.contains("游戏分类") && texts.contains("动作") && texts.contains("益智"));
    }

    @Test
    public void classifyPageKeepsItsTitleShowsAFailureAndOpensSearch() throws Exception {
        // Data is an empty string with no tab container in it, so loading ends in the failed
        // state.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":\"\"}"));
        PageRouter.pages.put("search_page", OpenedRoute.class.getName());
        final CommonFragment fragment = showClassifyTab();
        final LoadingTrigger loading = fragment.getView().findViewById(R.id.loading_fail_widget);
        CfTestSupport.await(() -> loading.getState() == LoadingTrigger.STATE_FAILED);
        assertTrue(DistributeTestSupport.texts(fragment.getView()).contains("分类"));
        fragment.getView().findViewById(R.id.search_text).performClick();
        assertEquals("classify", OpenedRoute.opened.getString("from"));
    }

    @Test
    public void classifyTabsNeedATabAndNumberThem() throws Exception {
        DistributeTestSupport.register();
        // A container answer with no tabs parses to null.
        assertNull(ClassifyMultiTypeContainerInfo.parseFromJson(tabs()));
        ClassifyMultiTypeContainerInfo info = ClassifyMultiTypeContainerInfo.parseFromJson(tabs(tab("A", "/a"), tab("B", "/b")));
        assertEquals("游戏分类", info.getTitle());
        // Container index 1 is the second tab, and its ClassifyListInfo keeps classify_id 3.
        assertEquals(3, (int) ((ClassifyListInfo) info.mContainerInfos.get(1).getData()).getClassifyId());
        JSONObject untitled = tabs(tab("A", "/a"));
        // With the data object removed there is no module name, and the parsed title becomes "分类".
        untitled.remove("data");
        assertEquals("分类", ClassifyMultiTypeContainerInfo.parseFromJson(untitled).getTitle());
    }
}
