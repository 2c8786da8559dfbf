/*
 * Checks that the URL lookups of three modules (personal center, service and tasks) each join the
 * host saved in HostConfig with the path stored for a key.
 */
package com.baidu.gamenow.config;

import static org.junit.Assert.assertEquals;

import com.baidu.gamenow.personalcenter.config.PersonalCenterURL;
import com.baidu.gamenow.service.config.ServiceModuleUrl;
import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.gamenow.tasks.config.TasksModuleUrl;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleUrlTest {
    @Test
    public void eachKeyGivesTheHostPlusItsPath() {
        // The lambda returns Unit.INSTANCE because Java implements a Kotlin function type that
        // returns Unit; its argument is ignored. The host must be saved before any getUrl call,
        // since every expected value starts with it.
        HostConfig.saveHost("http://127.0.0.1:9000", saved -> Unit.INSTANCE);
        String host = "http://127.0.0.1:9000";
        PersonalCenterURL personal = PersonalCenterURL.companion.getInstance();
        assertEquals(host + "/api/wallet/withdrawal/info", personal.getUrl(PersonalCenterURL.getWithdrawalUrl()));
        // Query strings that belong to a path are kept exactly as stored.
        assertEquals(host + "/api/activity/racereward?pnum=1&psize=10&type=3", personal.getUrl(PersonalCenterURL.getRaceRankH5GameUrl()));
        assertEquals(host + "/api/cash/history?type=2", personal.getUrl(PersonalCenterURL.getMyCrashHistoryUrl()));
        assertEquals(host + "/api/gnuser/usetimescard", personal.getUrl(PersonalCenterURL.getUseMultipleAssetCardUrl()));
        assertEquals(host + "/history_list_url", ServiceModuleUrl.Companion.getInstance().getUrl(ServiceModuleUrl.Companion.getHISTORY_LIST_URL()));
        assertEquals(host + "/task_url", TasksModuleUrl.getInstance().getUrl(TasksModuleUrl.getTaskUrlKey()));
    }
}
