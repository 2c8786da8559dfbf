/*
 * Drives the home screen opened on its personal page against a mock server and checks what that
 * tab shows. Each test configures the shared support with the server and queues the asset answers.
 * It then builds MainActivity with the page_type extra and waits on the main looper for the
 * asynchronous request to fill the asset items. The account is logged out before and after every
 * test, because the login state is process-wide and the name label depends on it.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.gamenow.MainActivity;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.net.MainLooperWait;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The personal tab of the home: the user's assets from the server, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @org.junit.Before
    public void loggedOut() {
        // Starting logged out makes the name label show the login prompt that the first test
        // asserts.
        PassAccountManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        PassAccountManager.getInstance().logout();
    }

    /**
     * Each asset item is a layout of its own, and its number sits in the game_asset view nested
     * inside the item with the given id.
     */
    private static String text(MainActivity activity, int itemId) {
        return ((TextView) activity.findViewById(itemId).findViewById(com.baidu.gamenow.ui.R.id.game_asset)).getText().toString();
    }

    @Test
    public void showsTheServersAssetsAndOpensTheWallet() throws Exception {
        PersonalCenterTestSupport.setUp(server);
        // Three identical answers are queued so that every asset request the tab makes, up to
        // three, gets the same body in queue order.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody(PersonalCenterTestSupport.answer(
                    "{\"totalBeans\":1000,\"couponNum\":2,\"remainCash\":350}")));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("page_type", "personal")).setup().get();
        assertNotNull(activity.findViewById(R.id.personal_assets_view));
        assertEquals(activity.getString(R.string.personal_login),
                ((TextView) activity.findViewById(R.id.personal_user_name)).getText().toString());
        // The asset request is answered on another thread, so the coins label is polled until it
        // reads 1000; the coupon count comes from the same answer.
        MainLooperWait.until(() -> "1000".equals(text(activity, com.baidu.gamenow.ui.R.id.game_assets_coins)));
        assertEquals("2", text(activity, com.baidu.gamenow.ui.R.id.game_assets_coupon));
        // takeRequest returns the earliest recorded request, so the tab's first call must be the
        // wallet info one.
        assertEquals("/api/wallet/info", server.takeRequest().getPath());

        activity.findViewById(R.id.personal_entry_wallet).performClick();
        assertEquals(ContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a login shows the user's name
        activity.findViewById(R.id.personal_user_name).performClick();
        // Login completes asynchronously, and only after it does can the label be compared with
        // the account's display name.
        MainLooperWait.until(() -> PassAccountManager.getInstance().isLogin());
        assertEquals(PassAccountManager.getInstance().getDisplayName(),
                ((TextView) activity.findViewById(R.id.personal_user_name)).getText().toString());
    }

    @Test
    public void serverErrorLeavesTheAssetsAtZero() throws Exception {
        PersonalCenterTestSupport.setUp(server);
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("page_type", "personal")).setup().get();
        // A rising request count shows the failing call was made. The short sleep lets its 500
        // answer come back, and idling the main looper runs whatever the failure posted. The coins
        // label is therefore read after the error was handled, and it must still be 0.
        MainLooperWait.until(() -> server.getRequestCount() >= 1);
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("0", text(activity, com.baidu.gamenow.ui.R.id.game_assets_coins));
    }
}
