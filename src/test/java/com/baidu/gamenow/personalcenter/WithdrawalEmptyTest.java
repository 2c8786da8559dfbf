/*
 * Starts the withdrawal page directly with a ListInfo whose data URL is on the mock server, and
 * follows the loading widget's state. The first queued answer is a 500, which should leave the
 * widget failed. Tapping the failure view must request again, and the second answer, a balance
 * with no withdrawal options, should leave it empty.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget;
import com.baidu.android.cf.loading.LoadingTrigger;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.service.net.MainLooperWait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The withdrawal page without options shows the empty view; a failed request the failure view, and retries. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalEmptyTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void noOptionsIsEmptyAndAFailureRetries() throws Exception {
        PersonalCenterTestSupport.setUp(server);
        // Queue order sets the outcome: the failure comes first, then the answer without options.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"total_cash\":5}")));
        ListInfo info = new ListInfo();
        info.mDataUrl = server.url("/api/wallet/withdrawal/info").toString();
        ContainerInfo page = new ContainerInfo();
        page.setType(ContainerType.WITHDRAWAL);
        page.setData(info);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("info", page)).setup().get();
        DefaultLoadingAndFailWidget loading = activity.findViewById(R.id.withdrawal_loading);
        MainLooperWait.until(() -> loading.getState() == LoadingTrigger.STATE_FAILED);
        activity.findViewById(com.baidu.android.cf.R.id.common_fail_view).performClick();
        // Exactly two requests are made, the failing one and the retry, with no extra call on the
        // way to the empty state.
        MainLooperWait.until(() -> loading.getState() == LoadingTrigger.STATE_EMPTY);
        assertEquals(2, server.getRequestCount());
    }
}
