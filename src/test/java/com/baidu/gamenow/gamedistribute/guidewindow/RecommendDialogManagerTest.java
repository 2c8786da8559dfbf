/*
 * Tests when the home activity opens the new-user cash award dialog. Each test seeds a cash count
 * of "5" in preferences, builds MainActivity, advances the main looper's clock and reads the next
 * activity Robolectric recorded as started. setCashAwardTaken writes the award flag through the
 * settings content provider. tearDown destroys the activity and resets both the count and the
 * flag, since both live in storage shared across tests.
 */
package com.baidu.gamenow.gamedistribute.guidewindow;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.appsearch.lib.appsetting.SettingPropertyProvider;
import com.baidu.gamenow.MainActivity;
import com.baidu.gamenow.rewardadvertisement.RewardDialogInfo;
import com.baidu.gamenow.service.config2.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendDialogManagerTest {
    private ActivityController<MainActivity> home;

    /**
     * Writes one key/value row through the provider's fast URI; "true" marks the award as taken,
     * which the second test shows suppresses the dialog.
     */
    private static void setCashAwardTaken(String value) {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("key", "CHECK_GET_CASH_AWARD_KEY");
        values.put("value", value);
        context.getContentResolver().update(SettingPropertyProvider.getFastUri(context), values, null, null);
    }

    private Intent startHomeAndWait(long millis) {
        AppPreferences.getConfigSp().putString("KEY_NEW_USER_CASH_COUNT", "5");
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The dialog is posted with a delay, so the looper's clock has to move forward; idleFor
        // runs every task that falls due within millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Null when nothing was started in that time.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        AppPreferences.getConfigSp().putString("KEY_NEW_USER_CASH_COUNT", "");
        setCashAwardTaken("false");
    }

    @Test
    public void homeShowsTheNewUserCashDialogHalfASecondAfterStart() {
        Intent started = startHomeAndWait(500);
        assertEquals(NewUserCashAwardDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("cashTotal"));
        RewardDialogInfo info = (RewardDialogInfo) started.getSerializableExtra("dialog_info");
        assertEquals("恭喜获得5元新人现金", info.getContent());
        // The count of 5 reaches the dialog both as the cashTotal extra and inside the content
        // text.
        assertEquals(6, info.getDialogType());
    }

    @Test
    public void aTakenCashAwardShowsNoDialog() {
        setCashAwardTaken("true");
        // 6000 ms is far past the 500 ms the first test needs, so a missing dialog here is not a
        // matter of timing.
        assertNull(startHomeAndWait(6000));
    }

    @Test
    public void anotherTabInFrontHoldsTheDialogUntilTheRecommendTabComesBack() {
        AppPreferences.getConfigSp().putString("KEY_NEW_USER_CASH_COUNT", "5");
        // Starting on the "mall" tab puts another tab in front, and a full second of looper time
        // then shows no dialog.
        home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page_type", "mall")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // newIntent switches to the recommend tab, and the held dialog starts within the next five
        // seconds.
        home.newIntent(new Intent().putExtra("page_type", "recommend"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(NewUserCashAwardDialogActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
