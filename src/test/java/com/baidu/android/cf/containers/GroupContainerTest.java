/*
 * Checks that a type 1003 group with two list children becomes a vertical LinearLayout holding one
 * view per child, and that each child then asks the mock server for its first page.
 */
package com.baidu.android.cf.containers;

import android.widget.LinearLayout;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.android.cf.infos.ListInfo;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** cf-group: a type 1003 page stacks its children and passes its lifecycle on to each. */
@RunWith(RobolectricTestRunner.class)
public class GroupContainerTest {

    @Test
    public void stacksItsChildrenAndStartsEach() throws Exception {
        CfTestSupport.registerFramework();
        final MockWebServer server = new MockWebServer();
        // One page per child; the server answers in queue order, whichever path asks first.
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(1, false)));
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(1, false)));
        server.start();
        GroupContainerInfo group = new GroupContainerInfo();
        for (String path : new String[]{"/top", "/bottom"}) {
            ListInfo list = new ListInfo();
            list.mDataUrl = server.url(path).toString();
            group.mContainerInfos.add(CfTestSupport.info(1001, list));
        }
        // host returns after commitNow and an idle, so the group's view and both child views
        // already exist.
        CommonFragment fragment = CfTestSupport.host(CfTestSupport.info(1003, group));
        LinearLayout root = (LinearLayout) fragment.getView();
        assertEquals(LinearLayout.VERTICAL, root.getOrientation());
        assertEquals(2, root.getChildCount());
        // Each child's onInitData asked for its first page.
        CfTestSupport.await(() -> server.getRequestCount() == 2);
        server.shutdown();
    }
}
