/*
 * Tests a type 1001 list page end to end: a CommonFragment hosts a RecyclerListContainer that
 * pages through a local MockWebServer serving its queued bodies in order. Each test enqueues its
 * answers before show(), because the container asks for page 1 as soon as it starts, then awaits
 * adapter counts or loading states. The cases cover paging to the end, pull to refresh, restoring
 * after activity recreation without a new request, an empty first page and a failure retried by
 * tapping.
 */
package com.baidu.android.cf.containers;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.R;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.view.XRecyclerView;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.android.cf.loading.LoadMoreTrigger;
import com.baidu.android.cf.loading.LoadingTrigger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.baidu.android.cf.CfTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** cf-list: a type 1001 page in a CommonFragment, fed by a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerListContainerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        CfTestSupport.registerFramework();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Requests go to /list with a pnum query; the footer is enabled so its load-more state can be
     * read.
     */
    private ContainerInfo listInfo(boolean pullToRefresh) {
        ListInfo list = new ListInfo();
        list.mDataUrl = server.url("/list").toString();
        list.mIsFooterViewVisible = true;
        list.mPullToRefreshEnable = pullToRefresh;
        return CfTestSupport.info(1001, list);
    }

    private RecyclerListContainer show(boolean pullToRefresh) {
        return (RecyclerListContainer) CfTestSupport.container(CfTestSupport.host(listInfo(pullToRefresh)));
    }

    private static View widget(RecyclerListContainer container, int id) {
        // The loading trigger is itself a view holding the empty and fail widgets, found by id.
        return ((View) container.loadingTrigger).findViewById(id);
    }

    @Test
    public void pagesThroughTheServerToTheEnd() throws Exception {
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(10, true)));
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(3, false)));
        final RecyclerListContainer container = show(false);
        // 10 cards with has_more true: the first request carries pnum=1 and the footer stays idle,
        // ready for more.
        await(() -> container.getAdapter().getItemCount() == 10);
        assertEquals("/list?pnum=1", server.takeRequest().getPath());
        assertEquals(View.VISIBLE, list(container).getVisibility());
        assertEquals(LoadingTrigger.STATE_SUCCESS, container.loadingTrigger.getState());
        assertEquals(LoadMoreTrigger.STATE_IDLE, container.footerView.getState());

        // The user scrolls to the end: the next page is asked for and appended.
        XRecyclerView list = list(container);
        // Scrolling to the last item asks for pnum=2; its 3 cards with has_more false bring the
        // count to 13 and the footer to STATE_END.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> container.getAdapter().getItemCount() == 13);
        assertEquals("/list?pnum=2", server.takeRequest().getPath());
        await(() -> container.footerView.getState() == LoadMoreTrigger.STATE_END);
    }

    @Test
    public void pullToRefreshPutsTheNewPageOnTop() throws Exception {
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(5, true)));
        // The refresh answer is one card retitled fresh, so its place after the merge can be
        // checked.
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(1, true).replace("card 0", "fresh")));
        final RecyclerListContainer container = show(true);
        await(() -> container.getAdapter().getItemCount() == 5);
        list(container).setAutoRefreshing();
        // 5 + 1 = 6: the refreshed card is added rather than replacing the list, and is expected
        // at index 0 though it was fetched as pnum=2.
        await(() -> container.getAdapter().getItemCount() == 6);
        server.takeRequest();
        assertEquals("/list?pnum=2", server.takeRequest().getPath());
        assertEquals("fresh", container.getAdapter().getData().get(0).getItemData());
    }

    @Test
    public void aRecreatedListRestoresItsPagesWithoutAsking() throws Exception {
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(6, false)));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        final RecyclerListContainer first = (RecyclerListContainer) CfTestSupport.container(
                CfTestSupport.host(controller.get(), listInfo(false)));
        await(() -> first.getAdapter().getItemCount() == 6);
        // recreate destroys the activity and builds a new one from saved state; the fragment
        // manager restores the CommonFragment, so its container is a new object.
        controller.recreate();
        CfTestSupport.idle();
        CommonFragment fragment = (CommonFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerListContainer restored = (RecyclerListContainer) CfTestSupport.container(fragment);
        // 6 items with a single request in total shows the pages came from saved state.
        assertEquals(6, restored.getAdapter().getItemCount());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void anEmptyPageShowsTheEmptyView() throws Exception {
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(0, false)));
        final RecyclerListContainer container = show(false);
        // An empty first page moves the trigger to STATE_EMPTY; the list is then INVISIBLE, not
        // GONE.
        await(() -> container.loadingTrigger.getState() == LoadingTrigger.STATE_EMPTY);
        assertEquals(View.VISIBLE, widget(container, R.id.common_empty_view).getVisibility());
        assertEquals(View.INVISIBLE, list(container).getVisibility());
    }

    @Test
    public void aFailureShowsTheFailViewAndATapRetries() throws Exception {
        // Three answers in order: an HTTP 500, a 200 whose errno 3 marks an error, then a page of
        // 4 cards.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"errno\":3,\"errmsg\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(4, false)));
        final RecyclerListContainer container = show(false);
        await(() -> container.loadingTrigger.getState() == LoadingTrigger.STATE_FAILED);
        View fail = widget(container, R.id.common_fail_view);
        assertEquals(View.VISIBLE, fail.getVisibility());
        // The fail view's prompt reads, in Chinese, load failed, tap to retry.
        assertEquals(getString(fail), "加载失败，点击重试");

        // An answer that reports an error fails too; the next tap loads the list.
        fail.performClick();
        // Also waiting on the request count keeps the earlier FAILED state from satisfying the
        // check before the retry's answer arrives.
        await(() -> server.getRequestCount() == 2 && container.loadingTrigger.getState() == LoadingTrigger.STATE_FAILED);
        fail.performClick();
        await(() -> container.getAdapter().getItemCount() == 4);
        assertEquals(LoadingTrigger.STATE_SUCCESS, container.loadingTrigger.getState());
        assertTrue(list(container).getVisibility() == View.VISIBLE);
    }

    private static XRecyclerView list(RecyclerListContainer container) {
        return (XRecyclerView) container.getCurrentRecyclerView();
    }

    private static String getString(View view) {
        return ((TextView) view).getText().toString();
    }
}
