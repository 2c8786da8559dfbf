/*
 * Calls the router for each personal center path on a plain activity, with no mock server. It
 * reads the ContainerInfo that each started ContainerActivity intent carries under the info extra.
 * The tests check the container type, the tab data and the data URLs built from the current host.
 * They also check that the params JSON in the bundle picks a tab index or replaces the wallet URL.
 * Every path the config lists must open a page, and an unknown path must be refused.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.personalcenter.json.RaceRankListInfo;
import com.baidu.gamenow.personalcenter.json.TitlebarMultiTabListInfo;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.k.HostConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** pc-routes: the personal center's route paths open their pages. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Passing null configures the support without a server; routing only builds intents, so no
        // request is made.
        PersonalCenterTestSupport.setUp(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fails with the path as the message when the router refuses it, and checks that the started
     * intent targets ContainerActivity before returning it for its extras.
     */
    private Intent open(String path, Bundle bundle) {
        assertTrue(path, PageRouter.open(activity, path, bundle));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void raceRewardsOpenFourTabsAtTheIndexAsked() {
        Bundle bundle = new Bundle();
        bundle.putString("params", "{\"index\":2}");
        ContainerInfo page = (ContainerInfo) open("race_reward_page", bundle).getSerializableExtra("info");
        assertEquals(ContainerType.INSTANCE.getRaceTabContainerType(), page.getType());
        TitlebarMultiTabListInfo tabs = (TitlebarMultiTabListInfo) page.getData();
        // The index from the params JSON is kept as given.
        assertEquals(2, tabs.index);
        assertEquals(4, tabs.mContainerInfos.size());
        int[] raceTypes = new int[4];
        for (int i = 0; i < 4; i++) {
            raceTypes[i] = ((RaceRankListInfo) tabs.mContainerInfos.get(i).getData()).getRaceType();
        }
        // The tabs hold race types in the order 3, 0, 1, 2, so index 2 is type 1, which is why its
        // URL below ends in type=1.
        assertEquals("[3, 0, 1, 2]", java.util.Arrays.toString(raceTypes));
        assertEquals(HostConfig.getCurrentHost() + "/api/activity/racereward?pnum=1&psize=10&type=1",
                ((ListInfo) tabs.mContainerInfos.get(2).getData()).mDataUrl);
        // no or bad params: the first tab
        bundle.putString("params", "not json");
        assertEquals(0, ((TitlebarMultiTabListInfo) ((ContainerInfo) open("race_reward_page", bundle)
                .getSerializableExtra("info")).getData()).index);
    }

    @Test
    public void walletOpensTheCashTabOrTheUrlGiven() {
        Intent started = open("my_wallet_path", null);
        ContainerInfo page = (ContainerInfo) started.getSerializableExtra("info");
        assertEquals(10015, page.getType());
        assertEquals(HostConfig.getCurrentHost() + "/api/wallet/info?tabname=cash", ((GroupContainerInfo) page.getData()).getUrl());
        // Without a bundle the from extra is an empty string, not null.
        assertEquals("", started.getStringExtra("from"));
        Bundle bundle = new Bundle();
        // A url in the params replaces the default cash tab URL, and the bundle's from value is
        // passed through to the intent.
        bundle.putString("params", "{\"url\":\"http://h/w\"}");
        bundle.putString("from", "mall");
        started = open("my_wallet_path", bundle);
        assertEquals("http://h/w", ((GroupContainerInfo) ((ContainerInfo) started.getSerializableExtra("info")).getData()).getUrl());
        assertEquals("mall", started.getStringExtra("from"));
    }

    @Test
    public void everyPathOpensAPage() {
        // Only the keys are routed; open asserts that each one succeeds and starts
        // ContainerActivity.
        for (Map.Entry<String, String> route : PersonalCenterConfig.getRoutePaths().entrySet()) {
            open(route.getKey(), null);
        }
        ContainerInfo assets = (ContainerInfo) open("game_assets_detail_path", null).getSerializableExtra("info");
        TitlebarMultiTabListInfo tabs = (TitlebarMultiTabListInfo) assets.getData();
        assertEquals(HostConfig.getCurrentHost() + "/api/activity/mycoupon?type=1", ((ListInfo) tabs.mContainerInfos.get(0).getData()).mDataUrl);
        ContainerInfo withdrawal = (ContainerInfo) open("withdrawal_path", null).getSerializableExtra("info");
        assertEquals(ContainerType.WITHDRAWAL, withdrawal.getType());
        assertEquals(HostConfig.getCurrentHost() + "/api/wallet/withdrawal/info", ((ListInfo) withdrawal.getData()).mDataUrl);
        // An unknown path returns false and starts nothing.
        assertFalse(PageRouter.open(activity, "no_such_path", null));
    }
}
