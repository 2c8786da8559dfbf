/*
 * Checks GameSwanManager.launch. The scheme goes to the router unchanged, while the game's saved
 * scheme keeps its path and other parameters but drops profile_code from the JSON in
 * minigame_query. With the second argument true, launching also counts the open, puts the game at
 * the head of the history, marks the app key alive, and records event 1334. An empty scheme opens
 * nothing, and with false the scheme and open count stay as they were.
 */
package com.baidu.gamenow.service.swan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.game.GameRepository;
import com.baidu.swan.facade.scheme.SwanSchemeRouter;
import com.baidu.ubc.UBCManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSwanLaunchTest {

    /**
     * Builds the smallest game info a launch needs: an app key and a scheme.
     */
    private static BaseGameInfo game(String appKey, String scheme) {
        BaseGameInfo game = new BaseGameInfo();
        game.setAppKey(appKey);
        game.setScheme(scheme);
        return game;
    }

    @Test
    public void theSchemeOpensAsGivenAndTheSavedCopyLosesTheRaceCode() throws Exception {
        // minigame_query is URL-encoded JSON with a profile_code and a type key, as the parsing
        // below confirms.
        String scheme = "baiduboxapp://swangame/abc?x=1&minigame_query=%7B%22profile_code%22%3A%22P%22%2C%22type%22%3A%22t%22%7D";
        BaseGameInfo game = game("abc", scheme);
        game.setFrom("search");
        UBCManager.clearEvents();

        GameSwanManager.INSTANCE.launch(game, true);

        assertTrue(SwanSchemeRouter.getOpenedSchemes().contains(scheme));
        // game.getScheme now returns the rewritten copy, not the scheme that was opened.
        Uri saved = Uri.parse(game.getScheme());
        assertEquals("/abc", saved.getPath());
        assertEquals("1", saved.getQueryParameter("x"));
        JSONObject query = new JSONObject(saved.getQueryParameter("minigame_query"));
        assertFalse(query.has("profile_code"));
        assertEquals("t", query.getString("type"));
        assertEquals(1, game.getOpenCount());
        assertSame(game, GameRepository.INSTANCE.getHistory().get(0));
        assertTrue(GameSwanManager.INSTANCE.isSwanAlive("abc"));
        assertSame(game, GameSwanManager.INSTANCE.getGameInfo("abc"));
        // The launch event is the most recent one recorded.
        assertEquals("1334", UBCManager.getEvents().get(UBCManager.getEvents().size() - 1).id);
    }

    @Test
    public void withoutASchemeNothingOpensAndWithoutHistoryNothingIsCounted() {
        // The router's list of opened schemes persists across tests, so the test compares against
        // a count taken before the launch.
        int opened = SwanSchemeRouter.getOpenedSchemes().size();
        BaseGameInfo empty = game("none", "");
        GameSwanManager.INSTANCE.launch(empty, true);
        assertEquals(opened, SwanSchemeRouter.getOpenedSchemes().size());
        assertFalse(GameSwanManager.INSTANCE.isSwanAlive("none"));

        BaseGameInfo plain = game("def", "baiduboxapp://swangame/def");
        // With false, the scheme is left unchanged and the open count stays at 0.
        GameSwanManager.INSTANCE.launch(plain, false);
        assertEquals("baiduboxapp://swangame/def", plain.getScheme());
        assertEquals(0, plain.getOpenCount());
        // An empty key is never reported as alive.
        assertFalse(GameSwanManager.INSTANCE.isSwanAlive(""));
    }
}
