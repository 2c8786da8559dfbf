/*
 * Exercises the wallet page built by the container framework against a mock server. Two tests open
 * it through the router, where the wallet info answer supplies the page type, the summary and the
 * data_url for the record list. The third builds the ContainerInfo from JSON with the factory and
 * starts ContainerActivity directly. The dispatcher keys each answer on the request path, and the
 * coin count it reports is held in an atomic integer that the test changes to prove the page asks
 * again after a coin event. The last steps log in from the withdraw button, answer the asset-merge
 * check with no merge needed, and expect the withdrawal page to open.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.loading.LoadingTrigger;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.personalcenter.container.PersonalCenterContainerFactory;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.net.MainLooperWait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** pc-wallet: the wallet's balances, its withdrawal entry, and withdrawal after a login and merge. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Read on the mock server's dispatcher thread and set on the test thread, so an atomic value
     * keeps the change visible to the next answer.
     */
    private final AtomicInteger totalBeans = new AtomicInteger(1000);

    @After
    public void tearDown() {
        // Withdrawing logs the user in, and the account state outlives the test.
        PassAccountManager.getInstance().logout();
    }

    private static String text(ContainerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walletEntryShowsTheSummaryAndCoinRecordsOfItsUrl() throws Exception {
        PersonalCenterTestSupport.setUp(server);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/wallet/info")) {
                    // The page's own description comes back from the wallet info path, and it
                    // points the page's list at the coin history path on this server.
                    return new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"type\":" + ContainerType.MY_WALLET
                            + ",\"totalBeans\":700,\"rate\":10,\"data_url\":\"" + server.url("/api/gamecoin/history") + "\"}"));
                }
                // Every other request, including the coin history one, gets a single record with
                // has_more false, so the list stops after one page.
                return new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"has_more\":false,\"list\":["
                        + "{\"module_type\":600001,\"module_data\":{\"type\":0,\"number\":5,\"title\":\"签到\",\"time\":\"12-01\"}}]}"));
            }
        });
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.baidu.gamenow.router.PageRouter.open(home, "my_wallet_path", null);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The title view appears only once the record list has been bound, so its presence marks
        // the end of both requests.
        MainLooperWait.until(() -> activity.findViewById(R.id.title) != null);
        assertEquals("签到", text(activity, R.id.title));
        assertEquals("700", text(activity, R.id.total_beans_txt));
    }

    @Test
    public void withdrawalRecordShowsTheCashHistoryAndRetriesAfterAnError() throws Exception {
        PersonalCenterTestSupport.setUp(server);
        // Queued answers are served in request order whatever the path. The first call gets an
        // errno error, the retry gets the page description, and the list call gets the two
        // records.
        server.enqueue(new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"type\":10005,\"data_url\":\""
                + server.url("/api/cash/history/list") + "\"}")));
        server.enqueue(new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"has_more\":false,\"list\":["
                + "{\"module_type\":600001,\"module_data\":{\"type\":1,\"status\":1,\"number\":-500,\"title\":\"提现A\"}},"
                + "{\"module_type\":600001,\"module_data\":{\"type\":1,\"status\":1,\"number\":-800,\"title\":\"提现B\"}}]}")));
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.baidu.gamenow.router.PageRouter.open(home, "my_crash_get_detail_path", null);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // RecordedRequest renders as its request line, so the first call must be a request for the
        // cash history with type 2.
        assertTrue(String.valueOf(server.takeRequest(5, TimeUnit.SECONDS)).endsWith("/api/cash/history?type=2 HTTP/1.1"));
        LoadingTrigger loading = page.findViewById(R.id.loading_fail_widget);
        MainLooperWait.until(() -> loading.getState() == LoadingTrigger.STATE_FAILED);
        // Tapping the failure view retries the page request, which now takes the second queued
        // answer.
        page.findViewById(R.id.common_fail_view).performClick();
        MainLooperWait.until(() -> DistributeTestSupport.texts(page.getWindow().getDecorView()).contains("提现B"));
        assertTrue(DistributeTestSupport.texts(page.getWindow().getDecorView()).contains("提现A"));
    }

    @Test
    public void showsBalancesAndWithdrawsAfterLogin() throws Exception {
        PersonalCenterTestSupport.setUp(server);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The wallet info answer reads totalBeans each time, so a later set changes what
                // the refresh returns.
                if (path.startsWith("/api/wallet/info")) {
                    return new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"title\":\"我的钱包\",\"totalBeans\":"
                            + totalBeans.get() + ",\"rate\":10,\"todayEarned\":50,\"withdrawStatus\":1,\"withdrawAvailable\":500}"));
                }
                // Answers the merge check made after login with no merge needed, which lets the
                // withdraw flow go on to its page.
                if (path.startsWith("/api/gnuser/checkmergeassets")) {
                    return new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"need_merge\":0}"));
                }
                return new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"list\":[],\"has_more\":false}"));
            }
        });
        // The list at this data_url gets the dispatcher's empty-list answer, so only the summary
        // and withdrawal parts are checked.
        ContainerInfo wallet = new PersonalCenterContainerFactory().parseContainerInfo(new JSONObject("{\"type\":"
                + ContainerType.MY_WALLET + ",\"title\":\"我的钱包\",\"totalBeans\":1000,\"rate\":10,\"todayEarned\":50,"
                + "\"data_url\":\"" + server.url("/api/cash/history") + "\"}"));
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("info", wallet)).setup().get();
        // The summary is bound from the parsed info before any request. At rate 10, 1000 beans
        // show 1.00 and 50 show 0.05: beans divided by rate, read as hundredths.
        assertEquals("1000", text(activity, R.id.total_beans_txt));
        assertEquals("1.00", text(activity, R.id.total_cash_txt));
        assertEquals("今日获得50玩豆，约0.05元", text(activity, R.id.today_earned_txt));
        // the withdrawal status from the assets
        MainLooperWait.until(() -> activity.findViewById(R.id.withdrawal_available).getVisibility() == View.VISIBLE);
        assertEquals("可提现5.00元", text(activity, R.id.withdrawal_available));
        assertEquals(View.GONE, activity.findViewById(R.id.withdrawal_cash_btn_center).getVisibility());

        // coins changed elsewhere: the wallet asks again
        totalBeans.set(2000);
        // Sent on the page's own EventCenter; the page requests wallet info again and shows the
        // 2000 now being served.
        EventCenter.getInstance(activity).sendEvent("KEY_COIN_NEED_REQUEST_DATA");
        MainLooperWait.until(() -> "2000".equals(text(activity, R.id.total_beans_txt)));

        // logged out: withdrawing logs in, waits for the merge, then opens the withdrawal page
        activity.findViewById(R.id.withdrawal_cash_btn).performClick();
        // Login and the merge check run asynchronously, so the started activity is only peeked
        // until it exists, and then consumed.
        MainLooperWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent withdrawal = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerType.WITHDRAWAL, ((ContainerInfo) withdrawal.getSerializableExtra("info")).getType());
    }
}
