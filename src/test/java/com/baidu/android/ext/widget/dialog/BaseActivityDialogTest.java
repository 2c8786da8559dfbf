/*
 * Tests the activity dialog under Robolectric in two cases. With no intent extra it finishes
 * during setup. With a DialogParams object put in the static pendingParams map under a key, and
 * that key passed in the BOX_ACTIVITY_DIALOG_FOR_BUILDER extra, it shows the title and message,
 * hands a positive click to the listener and then finishes. Reflection writes both the params'
 * fields and the static map.
 */
package com.baidu.android.ext.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.android.common.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** box-dialog: the activity dialog shows its params and reports its buttons over RxBus. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityDialogTest {

    /**
     * Writes a declared field of DialogParams by reflection; target must be a DialogParams and
     * value must fit the field's type, or Field.set throws.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = BaseActivityDialog.DialogParams.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void withoutParamsItFinishesAtOnce() {
        // setup() drives create, start and resume, so by the assertion the dialog has already
        // found no key in its intent.
        BaseActivityDialog dialog = Robolectric.buildActivity(BaseActivityDialog.class).setup().get();
        assertTrue(dialog.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void thePositiveButtonReachesItsListener() throws Exception {
        // No caller in the tree registers params yet; the test puts them where onCreate takes them.
        BaseActivityDialog.DialogParams params = new BaseActivityDialog.DialogParams();
        // Collects the which argument of each positive click, so the test can check both how many
        // clicks arrived and which button constant they carried.
        final List<Integer> clicks = new ArrayList<>();
        set(params, "title", "Title");
        set(params, "message", "Message");
        set(params, "positiveText", "OK");
        set(params, "negativeText", "Cancel");
        set(params, "positiveListener", (DialogInterface.OnClickListener) (d, which) -> clicks.add(which));
        // pendingParams is read with get(null), so it is a static field; the cast below assumes it
        // holds a Map keyed by string.
        Field pending = BaseActivityDialog.DialogParams.class.getDeclaredField("pendingParams");
        pending.setAccessible(true);
        ((Map<String, Object>) pending.get(null)).put("k", params);

        // The extra's value must equal the map key "k" used above, or the dialog finds no params.
        Intent intent = new Intent().putExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER", "k");
        BaseActivityDialog dialog = Robolectric.buildActivity(BaseActivityDialog.class, intent).setup().get();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // performClick runs the listener on this thread, so clicks is filled before the assertions
        // that follow.
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertTrue(dialog.isFinishing());
    }
}
