/*
 * Checks the JSON statistics item that RaceGameHelper.raceSingleItem builds from a card, a race
 * game, a position and a flag. game() parses a GameMatchInfo from JSON so that each case varies
 * only game_type, act_type and race_desc. The assertions pin down how those values map into the
 * item's ext block.
 */
package com.baidu.gamenow.gamedistribute.race;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameMatchInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** race-ubc: the statistics item of a race game. */
@RunWith(RobolectricTestRunner.class)
public class RaceGameHelperTest {
    private static GameMatchInfo game(int gameType, int actType, String raceDesc) throws Exception {
        return GameMatchInfo.parseFromJson(new JSONObject().put("id", "r1").put("app_id", "77").put("game_type", gameType)
                .put("act_id", 5).put("act_type", actType).put("race_desc", raceDesc).put("desc", "about").put("race_eta", 60));
    }

    @Test
    public void raceItemCarriesTheCardTheGameAndItsRaceType() throws Exception {
        BaseCardInfo card = BaseCardInfo.parseFromJson(new JSONObject().put("card_id", "c9").put("module_type", 500015)
                .put("title", "Races").put("pos", 2).put("logid", "L"));
        // The position 4 is passed through as the item's "pos", while modulePos is the card's pos
        // of 2 plus one.
        JSONObject item = RaceGameHelper.raceSingleItem(card, game(1, 3, ""), 4, true);
        assertEquals("r1", item.getString("id"));
        assertEquals("4", item.getString("pos"));
        JSONObject ext = item.getJSONObject("ext");
        // act_type 3 becomes "8", game_type 1 becomes "gameH5", an empty race_desc falls back to
        // desc, and a true flag adds clickType "24".
        assertEquals("8", ext.getString("actType"));
        assertEquals("gameH5", ext.getString("gameType"));
        assertEquals("c9", ext.getString("moduleId"));
        assertEquals("3", ext.getString("modulePos"));
        assertEquals("about", ext.getString("desc"));
        assertEquals("24", ext.getString("clickType"));
        assertEquals("77", ext.getJSONObject("gr_ext").getString("appid"));

        // act_type 0 maps to "2" and game_type 0 to "minigame"; a non-empty race_desc wins over
        // desc, and a false flag leaves clickType out.
        ext = RaceGameHelper.raceSingleItem(card, game(0, 0, "race!"), 1, false).getJSONObject("ext");
        assertEquals("2", ext.getString("actType"));
        assertEquals("minigame", ext.getString("gameType"));
        assertEquals("race!", ext.getString("desc"));
        assertFalse(ext.has("clickType"));
        // An act_type with no mapping, here 9, gives an empty actType rather than an error, and a
        // null game gives no item.
        assertEquals("", RaceGameHelper.raceSingleItem(card, game(1, 9, ""), 1, false).getJSONObject("ext").getString("actType"));
        assertNull(RaceGameHelper.raceSingleItem(card, null, 1, false));
    }
}
