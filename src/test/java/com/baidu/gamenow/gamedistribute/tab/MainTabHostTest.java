/*
 * Drives the home activity and checks its tab host. It covers the four default tabs when no stored
 * config yields any, the start tab picked from the page_type extra, tabs built from a stored
 * config, click reporting, red dots, and the log-out prompt for an account-status route. Every
 * started activity is recorded so the after-step can destroy it. The stored tab config is then
 * reset and requested again, so no test sees tabs left by another.
 */
package com.baidu.gamenow.gamedistribute.tab;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.gamenow.MainActivity;
import com.baidu.gamenow.service.account.pass.LoginManager;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.ubc.UBCManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabHostTest {

    /**
     * Holds every controller made by start, so resetStoredTabs can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /**
     * Builds and fully sets up the home activity with the given intent, and records its controller
     * for teardown.
     */
    private ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        return controller;
    }

    private static MainTabHost tabHost(FragmentActivity activity) {
        return activity.findViewById(android.R.id.tabhost);
    }

    /**
     * Returns the text of the first TextView child in the tab's cell, or null when the cell has
     * none.
     */
    private static String tabName(MainTabHost host, int index) {
        ViewGroup cell = (ViewGroup) host.getTabWidget().getChildTabViewAt(index);
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof TextView) {
                return ((TextView) cell.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Reads the visibility of the cell's last child, the view these tests treat as the red dot.
     */
    private static boolean redDotShown(MainTabHost host, int index) {
        ViewGroup cell = (ViewGroup) host.getTabWidget().getChildTabViewAt(index);
        return cell.getChildAt(cell.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @After
    public void resetStoredTabs() {
        // Destroyed pages let go of what they registered (login listeners, events).
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // A stored config that parses to no tab makes the home fall back to the default tabs.
        AppPreferences.getConfigSp().putString("key_tab_info", "{}");
        // The requestor is the shared INSTANCE, so it is asked again after the config is replaced.
        MainTabRequestor.INSTANCE.requestHomePage();
    }

    @Test
    public void withoutConfigShowsTheFourDefaultTabsAndPageTypePicksOne() {
        // The page_type mall extra makes index 2, the third tab, current at start.
        MainTabHost host = tabHost(start(new Intent().putExtra("page_type", "mall")).get());
        TabWidget tabs = host.getTabWidget();
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabName(host, 0));
        assertEquals("分类", tabName(host, 1));
        assertEquals("商城", tabName(host, 2));
        assertEquals("我的", tabName(host, 3));
        assertEquals(2, host.getCurrentTab());
        TabPageInfo mall = MainTabRequestor.INSTANCE.getTabs().get(2);
        assertEquals("mallPage", mall.getTabPage());
        assertEquals(10020, mall.getDecorator().getType());
    }

    @Test
    public void newIntentSwitchesTabWithoutReportingAClick() {
        ActivityController<MainActivity> controller = start(new Intent());
        // Events logged during setup are cleared, so only what the new intent causes is checked.
        UBCManager.clearEvents();
        // A new intent with page_type personal moves to index 3 and, unlike a click, logs no
        // event.
        controller.newIntent(new Intent().putExtra("page_type", "personal"));
        assertEquals(3, tabHost(controller.get()).getCurrentTab());
        assertTrue(UBCManager.getEvents().isEmpty());
    }

    @Test
    public void clickOnATabReportsTheSwitch() throws Exception {
        MainTabHost host = tabHost(start(new Intent()).get());
        UBCManager.clearEvents();
        // Clicking the second cell switches to index 1. It logs event 1388, whose JSON value gives
        // the type click, the new tab classify and the page recommend.
        host.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, host.getCurrentTab());
        UBCManager.Event event = UBCManager.getEvents().get(0);
        assertEquals("1388", event.id);
        JSONObject value = new JSONObject(event.value);
        assertEquals("click", value.getString("type"));
        assertEquals("classify", value.getString("value"));
        assertEquals("recommend", value.getString("page"));
    }

    @Test
    public void storedConfigGivesTheTabsAndDropsOneWithoutPage() throws Exception {
        // Three tabs are stored. The one keyed none has no page object and is dropped, so two tabs
        // remain and page_type game lands on index 1.
        AppPreferences.getConfigSp().putString("key_tab_info", "{\"tabdata\":["
                + "{\"key\":\"mall\",\"name\":\"M\",\"page\":{\"type\":10003}},"
                + "{\"key\":\"none\",\"name\":\"N\"},"
                + "{\"key\":\"game\",\"name\":\"G\",\"page\":{\"type\":10003},\"tab_color\":\"#FF00FF00\"}]}");
        MainTabHost host = tabHost(start(new Intent().putExtra("page_type", "game")).get());
        assertEquals(2, host.getTabWidget().getTabCount());
        assertEquals("M", tabName(host, 0));
        assertEquals("G", tabName(host, 1));
        assertEquals(1, host.getCurrentTab());
        assertEquals("mallPage", MainTabRequestor.INSTANCE.getTabs().get(0).getTabPage());
        // The tab_color string #FF00FF00 parses to the ARGB int 0xFF00FF00.
        assertEquals(0xFF00FF00, MainTabRequestor.INSTANCE.getTabs().get(1).getTabColor());
    }

    @Test
    public void redDots() {
        MainTabHost host = tabHost(start(new Intent()).get());
        assertFalse(redDotShown(host, 3));
        host.setPersonalTabShowRedDot(true);
        assertTrue(redDotShown(host, 3));
        // On the first open of the day the mall dot shows whatever is asked.
        host.setMallTabShowRedDot(false);
        assertTrue(redDotShown(host, 2));
        // Once it is no longer the first open of the day, the mall dot follows the request and
        // hides.
        host.setFirstOpenToday(false);
        host.setMallTabShowRedDot(false);
        assertFalse(redDotShown(host, 2));
    }

    @Test
    public void accountStatusRouteAsksToLogOut() {
        ActivityController<MainActivity> controller = start(new Intent());
        // The login callback does nothing, because the test only needs the account to be logged
        // in.
        LoginManager.INSTANCE.login(controller.get(), result -> { });
        assertTrue(PassAccountManager.getInstance().isLogin());
        // A new intent with page_from AccountStatusManager makes the activity show a CommonDialog
        // asking the user to log in again.
        controller.newIntent(new Intent().putExtra("page_from", "AccountStatusManager"));
        // Moving the main looper 300 ms ahead lets the dialog appear before it is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View dialog = controller.get().getSupportFragmentManager().findFragmentByTag("CommonDialog").getView();
        assertEquals("你的帐号状态异常，请重新登录",
                ((TextView) dialog.findViewById(com.baidu.gamenow.R.id.dialog_message)).getText().toString());
        // Confirming the dialog logs the account out.
        dialog.findViewById(com.baidu.gamenow.R.id.dialog_confirm).performClick();
        assertFalse(PassAccountManager.getInstance().isLogin());
    }
}
