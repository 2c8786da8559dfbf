/*
 * Drives the payment delegation through the plugin host activity, the way a game would call it.
 * pay starts the delegation from a plain activity, takes the intent Robolectric recorded, and
 * builds the host activity from that intent so the delegation really runs. The result callback
 * stores its answer in a one-slot array. The tests then check the status_code the game receives
 * and that the host closes itself.
 */
package com.baidu.gamenow.service.swan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.gamenow.service.net.MainLooperWait;
import com.baidu.gamenow.service.swan.impl.payment.AliPayDelegation;
import com.baidu.searchbox.process.ipc.agent.activity.PluginDelegateActivity;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A one-element array, so the lambda can assign it; it stays null until the callback fires.
     */
    private final DelegateResult[] result = new DelegateResult[1];

    private PluginDelegateActivity pay(Bundle params) {
        DelegateUtils.startActivityDelegation(game, PluginDelegateActivity.class, AliPayDelegation.class, params,
                r -> result[0] = r);
        // Robolectric only records started activities, so the host must be built from the recorded
        // intent before the delegation runs.
        Intent host = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PluginDelegateActivity.class, host).setup().get();
    }

    /** The payment SDK's answer reaches the game as a status code: 9000 paid, 8000 pending, 6001 cancelled. */
    @Test
    public void theSdksAnswerComesBackAsAStatusCode() throws Exception {
        PluginDelegateActivity host = pay(AliPayDelegation.Companion.createExecParams("app_id=1&biz_content=%7B%7D"));
        // The SDK's answer comes back later on the main looper, so the test polls until the
        // callback has filled the slot.
        MainLooperWait.until(() -> result[0] != null);

        String answer = result[0].mResult.getString("params");
        // The raw answer carries resultStatus; for example resultStatus=8000 must map to
        // status_code 1, and any code not listed maps to 6.
        Matcher status = Pattern.compile("resultStatus=(\\d+)").matcher(answer);
        assertTrue(answer, status.find());
        int expected;
        switch (status.group(1)) {
            case "9000": expected = 0; break;
            case "8000": expected = 1; break;
            case "6001": expected = 2; break;
            default: expected = 6;
        }
        assertEquals(expected, result[0].mResult.getInt("status_code"));
        // Once the result is delivered, the host activity finishes.
        assertTrue(host.isFinishing());
    }

    @Test
    public void withoutAnOrderNothingIsPaidAndTheErrorComesBack() {
        // An empty bundle holds no order string.
        PluginDelegateActivity host = pay(new Bundle());
        // The result is read without waiting, so the error must already have been delivered while
        // the host was being set up.
        assertEquals(6, result[0].mResult.getInt("status_code"));
        assertTrue(host.isFinishing());
    }
}
