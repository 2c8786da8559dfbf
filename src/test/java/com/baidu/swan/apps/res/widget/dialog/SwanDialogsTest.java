/*
 * Shows and clicks the app's dialogs under Robolectric: the alert dialog, the HvDialog item layout
 * and action sheet, the date and multi-column pickers, and the activity-based dialog. Each dialog
 * is built on a fresh Activity from activity(). The first test listens on RxBus for DialogEvent to
 * check that show and hide events are posted around a button click. The last test follows
 * BaseActivityDialog from the builder's show, through the started intent, to the activity that
 * reads its builder back.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.rxbus.RxBus;
import com.baidu.swan.apps.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwanDialogsTest {

    /**
     * A plain activity run through setup(), so dialogs have a live window to attach to.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aButtonClickDismissesPostsHideThenCallsTheListener() {
        final List<String> events = new ArrayList<>();
        // Subscribed before show so the "show" event is caught, and the click listener writes to
        // the same list, which fixes the order of clicks relative to events.
        RxBus.subscribe(this, DialogEvent.class, new Action1<DialogEvent>() {
            @Override
            public void call(DialogEvent event) {
                events.add(event.type);
            }
        });
        final List<Integer> clicks = new ArrayList<>();
        SwanAppAlertDialog dialog = new SwanAppAlertDialog.Builder(activity()).setTitle("T").setMessage("M")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        events.add("click");
                        clicks.add(which);
                    }
                }).show();
        assertTrue(dialog.isShowing());
        TextView positive = dialog.findViewById(R.id.positive_button);
        assertEquals("OK", positive.getText().toString());
        // Only a positive button was set, so the negative one stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.negative_button).getVisibility());

        positive.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        // The hide event is posted before the listener's click runs, and the listener receives
        // BUTTON_POSITIVE.
        assertEquals(List.of("show", "hide", "click"), events);
        // Unregistering stops this subscriber from receiving dialog events in later tests.
        RxBus.unregister(this);
    }

    @Test
    public void moreItemsThanColumnsAreStacked() {
        HvDialog.Builder builder = new HvDialog.Builder(activity());
        for (String text : new String[]{"a", "b", "c"}) {
            builder.addItem(new HvDialog.Item(text, -1, null));
        }
        SwanAppAlertDialog dialog = builder.show();
        LinearLayout rows = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(R.id.hv_btn_content)).getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, rows.getOrientation());
        // The three items are laid out in one vertical column, which holds five children in all.
        assertEquals(5, rows.getChildCount());
        // With the items stacked, the separate button panel is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_panel).getVisibility());

        // An ActionSheetItemLayout with only a positive button and no listener still shows.
        SwanAppAlertDialog sheet = new ActionSheetItemLayout(activity()).setPositiveButton("OK", null).show();
        assertTrue(sheet.isShowing());
    }

    @Test
    public void pickersShowTheirFields() throws Exception {
        Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.MAY, 7);
        DatePickerDialog datePicker = (DatePickerDialog) new DatePickerDialog.Builder(activity())
                .setDate(date.getTime()).setFields("year,month").create();
        datePicker.show();
        assertEquals("2024-05", datePicker.formatDate());
        assertEquals(7, datePicker.getDay());

        MultiPickerDialog multiPicker = (MultiPickerDialog) new MultiPickerDialog.Builder(activity())
                .setDataArray(new JSONArray("[[\"a\",\"b\"],[\"c\",\"d\",\"e\"]]"))
                .setDataIndex(new JSONArray(List.of(1, 2))).create();
        multiPicker.show();
        assertEquals("[1,2]", multiPicker.getCurrentIndex().toString());
    }

    @Test
    public void theActivityDialogGetsItsBuilderThroughTheIntent() {
        final List<Integer> clicks = new ArrayList<>();
        new BaseActivityDialog.Builder().setTitle("T").setMessage("M")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicks.add(which);
                    }
                }).show();
        // Idles the main looper so whatever show posted has run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent carries a string under "BOX_ACTIVITY_DIALOG_FOR_BUILDER", which the activity
        // uses to find its builder.
        assertNotNull(intent.getStringExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER"));

        ActivityController<BaseActivityDialog> controller = Robolectric.buildActivity(BaseActivityDialog.class, intent).setup();
        BaseActivityDialog dialog = controller.get();
        assertEquals("T", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.positive_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.negative_button).getVisibility());
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        // One button click both calls the listener and finishes the activity.
        assertTrue(dialog.isFinishing());

        // Using the same intent a second time gives an activity that finishes at once instead of
        // showing the dialog again.
        BaseActivityDialog again = Robolectric.buildActivity(BaseActivityDialog.class, intent).setup().get();
        assertTrue(again.isFinishing());
    }
}
