/*
 * Checks the asset merge path against a MockWebServer reached through the shared setup's host.
 * While logged out no request is sent. A login sends a check request and then a merge request,
 * which fires the merge event and marks the account merged. A later call through the tasks
 * module's manager with need_merge 0 still fires the event but sends no merge request. A failed
 * check fires nothing. The last test creates @Caller interfaces: a name with no provider gives
 * null, and a method not marked as an API method throws UnsupportedOperationException.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.baidu.gamenow.annotation.communication.Caller;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;
import com.baidu.gamenow.e.a_2;
import com.baidu.gamenow.service.account.pass.LoginManager;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.net.MainLooperWait;
import com.baidu.gamenow.tasks.caller.PersonalCenterCommunicationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** commu: a module's @Caller interface reaches the @Provider of its name. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Merge events counted here are what the tests wait on, since the event comes after the
     * requests are done.
     */
    private final AtomicInteger merged = new AtomicInteger();
    private final IEventHandler mergeHandler = new IEventHandler() {
        @Override
        public void handleEvent(String event, Bundle bundle) {
            merged.incrementAndGet();
        }
    };

    @Before
    public void setUp() throws Exception {
        // Passing the server stores its URL as the host, so every request lands on it.
        PersonalCenterTestSupport.setUp(server);
        EventCenter.getInstance(RuntimeEnvironment.getApplication()).register("GAME_ASSETS_MERGE_EVENT", mergeHandler);
    }

    @After
    public void tearDown() {
        EventCenter.getInstance(RuntimeEnvironment.getApplication()).unregister("GAME_ASSETS_MERGE_EVENT", mergeHandler);
        // Logging out returns the process-wide account to the logged-out state the first assert
        // expects.
        PassAccountManager.getInstance().logout();
    }

    @Test
    public void personalCenterCallerMergesTheAssetsOnceLoggedIn() throws Exception {
        PersonalCenterCommunicationManager.INSTANCE.checkMergeAndCoinMerge();
        assertEquals("logged out: no request", 0, server.getRequestCount());

        // a login merges at once: asked, then merged
        server.enqueue(new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"need_merge\":1}")));
        server.enqueue(new MockResponse().setBody(PersonalCenterTestSupport.answer("{}")));
        LoginManager.INSTANCE.login(RuntimeEnvironment.getApplication(), result -> { });
        // The test waits for the event rather than for the requests, because the event is raised
        // only after both calls.
        MainLooperWait.until(() -> merged.get() == 1);
        RecordedRequest check = server.takeRequest();
        assertEquals("POST /api/gnuser/checkmergeassets", check.getMethod() + " " + check.getPath());
        assertEquals("/api/gnuser/mergeassets", server.takeRequest().getPath());
        assertTrue(PassAccountManager.getInstance().isMerged());

        // through the tasks module's caller: nothing to merge, still done
        PassAccountManager.getInstance().setIsMerge(false);
        server.enqueue(new MockResponse().setBody(PersonalCenterTestSupport.answer("{\"need_merge\":0}")));
        PersonalCenterCommunicationManager.INSTANCE.checkMergeAndCoinMerge();
        MainLooperWait.until(() -> merged.get() == 2);
        // Three requests in all: the check and merge from the login, plus one check from the
        // second call, where need_merge 0 sends no merge.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void failedCheckEndsNoMerge() throws Exception {
        // A 500 on the check request ends the login's merge path.
        server.enqueue(new MockResponse().setResponseCode(500));
        LoginManager.INSTANCE.login(RuntimeEnvironment.getApplication(), result -> { });
        MainLooperWait.until(() -> server.getRequestCount() == 1);
        // After the request arrives, the short sleep and the main-looper idle let any posted reply
        // handling run before the test asserts that nothing fired.
        Thread.sleep(100);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, merged.get());
        assertEquals(false, PassAccountManager.getInstance().isMerged());
    }

    @Caller("noSuchModule")
    interface Missing {
        void run();
    }

    @Caller("appUpgrade")
    interface Upgrade {
        void launchUpgradeDialog();

        boolean haveUpgrade();
    }

    @Test
    public void callerWithoutProviderIsNullAndOnlyApiMethodsAreOffered() {
        // No module registers a provider under "noSuchModule", so creating this caller gives null.
        assertNull(a_2.nZ().oa().create(Missing.class));
        Upgrade upgrade = a_2.nZ().oa().create(Upgrade.class);
        assertNotNull(upgrade);
        // launchUpgradeDialog is offered, but haveUpgrade, which is not an API method, must throw.
        upgrade.launchUpgradeDialog();
        try {
            upgrade.haveUpgrade();
            fail("haveUpgrade is not a @CommuApiMethod");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
