/*
 * Prepares the personal center as the application would. Because the factories and preferences are
 * process-wide, the registration runs only when it is missing. Each call also resets the stored
 * home tabs and requests the home page. When a MockWebServer is given, its base URL is saved as
 * the host so later requests reach it. answer wraps data in the server's reply envelope.
 */
package com.baidu.gamenow.personalcenter;

import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.gamedistribute.tab.MainTabRequestor;
import com.baidu.gamenow.personalcenter.container.PersonalCenterContainer;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.service.k.HostConfig;

import org.json.JSONException;

import kotlin.Unit;
import okhttp3.mockwebserver.MockWebServer;

/** The personal center set up as the Application does, once (registries are static). */
final class PersonalCenterTestSupport {
    private PersonalCenterTestSupport() {
    }

    static void setUp(MockWebServer server) throws JSONException {
        ContainerInfo personal = new ContainerInfo();
        personal.setType(ContainerType.PERSONAL_CENTER);
        // If the personal center type does not yet create a PersonalCenterContainer, the config
        // has not been registered in this process, so init runs here only once.
        if (!(ContainerFactory.getInstance().createContainer(personal) instanceof PersonalCenterContainer)) {
            PersonalCenterConfig.init();
        }
        // the home's default tabs, whatever tabs an earlier test stored
        AppPreferences.getConfigSp().putString("key_tab_info", "{}");
        // The home page request then runs with the reset empty tab info.
        MainTabRequestor.INSTANCE.requestHomePage();
        if (server != null) {
            // The save callback has to return Unit because it is a Kotlin function type.
            HostConfig.saveHost(server.url("/").toString(), saved -> Unit.INSTANCE);
        }
    }

    /** A server answer carrying data. */
    static String answer(String data) {
        // errno 0 marks a successful reply, and data is placed in the envelope as raw json, so it
        // must be valid json itself.
        return "{\"errno\":0,\"errmsg\":\"\",\"logid\":\"L\",\"data\":" + data + "}";
    }
}
