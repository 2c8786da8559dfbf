/*
 * Opens the race reward page through the router and checks the award dots on its tabs. The wallet
 * info answer names award race types 0 and 2, which should dot the rank and cash tabs while the
 * other two stay plain. An event saying race type 0 has no unfinished task then clears the rank
 * dot alone. Tabs are found by walking the window's view tree for a TextView whose text begins
 * with the tab title, because a dot is an image span added to that text.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.net.MainLooperWait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** pc-race-tabs: the user's races in four tabs; a tab whose race type has an award gets a red dot. */
@RunWith(RobolectricTestRunner.class)
public class RaceTabsTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Depth-first search that returns the first match in child order, or null when no TextView in
     * the subtree starts with the title. Using startsWith rather than equals still matches a tab
     * whose text carries the dot.
     */
    private static TextView tab(View root, String title) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(title)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = tab(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean dotted(TextView tab) {
        CharSequence text = tab.getText();
        // A plain String is not Spanned, so an undotted tab reads false; exactly one ImageSpan
        // counts as one dot, and two would not.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length == 1;
    }

    @Test
    public void awardedRaceTypesGetADotUntilTheirTasksAreDone() throws Exception {
        PersonalCenterTestSupport.setUp(server);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the wallet info path carries the award types; every list request from the
                // four tabs gets an empty, final page.
                if (request.getPath().startsWith("/api/wallet/info")) {
                    return new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"raceAwardTypes\":[0,2]}"));
                }
                return new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"list\":[],\"has_more\":false}"));
            }
        });
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.open(home, "race_reward_page", null);
        // The router starts ContainerActivity from the plain activity, and that intent is built
        // into a real activity so its tabs can be inspected.
        Intent started = shadowOf(home).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        String rank = page.getString(R.string.race_task_rank_title);
        String cash = page.getString(R.string.race_task_cash_title);
        // The award types arrive asynchronously, so the wait covers both the tab being built and
        // its dot being set.
        MainLooperWait.until(() -> tab(root, rank) != null && dotted(tab(root, rank)));
        assertTrue(dotted(tab(root, cash)));
        assertFalse(dotted(tab(root, page.getString(R.string.race_task_mission_title))));
        assertFalse(dotted(tab(root, page.getString(R.string.race_task_h5_game_rank))));

        // the rank races' tasks are all done: its dot goes
        Bundle done = new Bundle();
        done.putInt("race_type", 0);
        EventCenter.getInstance(page).sendEvent("no_unfinished_task_event", done);
        // Once the dot is gone the tab text equals the title exactly, with no span text left
        // behind; the cash tab, race type 2, keeps its dot.
        assertEquals(rank, tab(root, rank).getText().toString());
        assertTrue(dotted(tab(root, cash)));
    }
}
