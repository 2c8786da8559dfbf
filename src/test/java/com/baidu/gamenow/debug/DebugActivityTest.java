/*
 * Drives the debug screen's host controls under Robolectric and checks where each choice lands. A
 * host typed into the field and confirmed must become the start of the URLs ConfigManager builds.
 * A host picked from the list dialog must be saved as HostConfig's current host and copied back
 * into the field.
 */
package com.baidu.gamenow.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.baidu.gamenow.R;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.service.k.HostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    private final DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();

    @Test
    public void typedHostIsWhereTheNextRequestGoes() {
        ((EditText) activity.findViewById(R.id.et_host)).setText(" http://127.0.0.1:9000 ");
        activity.findViewById(R.id.btn_host_ensure).performClick();
        assertEquals("http://127.0.0.1:9000/recommend_tab_url", ConfigManager.getInstance().getUrl("recommend_tab_url"));
    }

    @Test
    public void hostPickedFromTheListIsSaved() {
        activity.findViewById(R.id.btn_host_select).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("http://127.0.0.1:8866", HostConfig.getCurrentHost());
        assertEquals("http://127.0.0.1:8866", ((EditText) activity.findViewById(R.id.et_host)).getText().toString());
    }
}
