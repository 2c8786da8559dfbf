/*
 * Starts two race dialog activities from intents and checks their text and how they close. The
 * channel award dialog shows the bean count, and its mall button opens the home activity on the
 * mall tab and finishes. The reward guide dialog shows game, rank and coins, and finishes on
 * close. Started without reward info, it finishes at once.
 */
package com.baidu.gamenow.gamedistribute.view;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.gamenow.MainActivity;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.info.card.RaceRewardGuideInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RaceDialogsTest {
    /**
     * Controller of a dialog that may still be running, destroyed in tearDown. It stays null when
     * the test's dialog finishes on its own.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void channelAwardShowsTheBeansAndItsMallButtonOpensTheMallTab() {
        Intent intent = new Intent().putExtra("key_award_pea_num", 500L);
        ChannelAwardDialog dialog = Robolectric.buildActivity(ChannelAwardDialog.class, intent).setup().get();
        // The award dialog finishes itself on the button click, so no controller is kept for
        // teardown.
        controller = null;
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString().contains("500"));
        dialog.findViewById(R.id.mall_btn).performClick();
        // The next started activity must be the home screen, with a params JSON string whose
        // page_type is mall.
        Intent home = shadowOf(dialog).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("params").contains("\"page_type\":\"mall\""));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void raceRewardGuideShowsTheRewardAndClosesWithoutIt() {
        RaceRewardGuideInfo info = new RaceRewardGuideInfo();
        info.setGameName("Snake");
        info.setRaceRank(3);
        info.setCoinTotal(800);
        Intent intent = new Intent().putExtra("rewardGuideInfo", info);
        // The controller is kept in the field so tearDown destroys this dialog.
        controller = Robolectric.buildActivity(RaceRewardGuideDialog.class, intent).setup();
        RaceRewardGuideDialog dialog = (RaceRewardGuideDialog) controller.get();
        assertTrue(((TextView) dialog.findViewById(R.id.race_game)).getText().toString().contains("Snake"));
        assertTrue(((TextView) dialog.findViewById(R.id.race_order)).getText().toString().contains("3"));
        assertTrue(((TextView) dialog.findViewById(R.id.race_reward)).getText().toString().contains("800"));
        dialog.closeBtnClick();
        assertTrue(dialog.isFinishing());

        // Without the rewardGuideInfo extra the guide has nothing to show and is already finishing
        // after setup.
        RaceRewardGuideDialog empty = Robolectric.buildActivity(RaceRewardGuideDialog.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
    }
}
