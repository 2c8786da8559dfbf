/*
 * Opens the entity card detail screen with a card parsed from json whose account and code are sent
 * Base64-encoded. It checks the title, the HTML description shown as plain text, and the account
 * and code shown decoded under their labels. It also checks that copy puts the decoded code on the
 * clipboard, and that card type "3" hides the account and code block, which type "1" shows.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.gamenow.personalcenter.assets.PersonalEntityCardDetailActivity;
import com.baidu.gamenow.personalcenter.json.GameAssetCardInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** pc-entity-card: a card's account and code, sent encoded, shown and copied decoded. */
@RunWith(RobolectricTestRunner.class)
public class EntityCardTest {

    /**
     * The card goes in as a serializable extra under "game_asset_card_info", and setup() runs
     * create, start and resume so the views are filled.
     */
    private PersonalEntityCardDetailActivity open(String type) throws Exception {
        // "NO.123" and "pass-9", Base64
        GameAssetCardInfo card = GameAssetCardInfo.parseFromJson(new JSONObject("{\"module_data\":{\"type\":\"" + type
                + "\",\"title\":\"Card\",\"desc\":\"<b>ten</b> yuan\",\"account\":\"Tk8uMTIz\",\"code\":\"cGFzcy05\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalEntityCardDetailActivity.class)
                .putExtra("game_asset_card_info", card);
        return Robolectric.buildActivity(PersonalEntityCardDetailActivity.class, intent).setup().get();
    }

    @Test
    public void voucherShowsAccountAndCodeAndCopiesTheCode() throws Exception {
        PersonalEntityCardDetailActivity activity = open("1");
        assertEquals("Card", ((TextView) activity.findViewById(R.id.asset_name)).getText().toString());
        // The description "<b>ten</b> yuan" is read as HTML, so the tags are dropped and "ten
        // yuan" remains.
        assertEquals("ten yuan", ((TextView) activity.findViewById(R.id.assets_desc)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_card_info).getVisibility());
        assertEquals("卡号：NO.123\n卡密：pass-9", ((TextView) activity.findViewById(R.id.text_info)).getText().toString());
        // Copy puts only the decoded code on the clipboard, not the account.
        activity.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pass-9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void entityCardHidesTheCode() throws Exception {
        PersonalEntityCardDetailActivity activity = open("3");
        assertEquals(View.GONE, activity.findViewById(R.id.layout_card_info).getVisibility());
    }
}
