/*
 * Shows the period-picker dialog with seven parsed periods. It checks that all seven rows are
 * added to the list while the scroll view's height is fixed at 264 dp converted to pixels.
 */
package com.baidu.gamenow.gamedistribute.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.info.card.PeriodicalInfo;
import com.baidu.gamenow.service.config2.DensityUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** period-picker: at most six rows are shown at once. */
@RunWith(RobolectricTestRunner.class)
public class IntegralRacePeriodicalSelectDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds count periods whose only field is periodical_id, numbered 0 to count minus 1.
     */
    private static ArrayList<PeriodicalInfo> periods(int count) throws Exception {
        ArrayList<PeriodicalInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(PeriodicalInfo.parseFromJson(new JSONObject().put("periodical_id", i)));
        }
        return list;
    }

    @Test
    public void sevenPeriodsScrollInSixRows() throws Exception {
        IntegralRacePeriodicalSelectDialog dialog = new IntegralRacePeriodicalSelectDialog(activity, periods(7));
        dialog.show();
        // All seven rows are in the list, so only the scroll view's height limits how many are
        // visible.
        assertEquals(7, ((LinearLayout) dialog.findViewById(R.id.periodical_list)).getChildCount());
        // The expected height converts 264 dp with the app's density helper and casts to int,
        // because layout params hold whole pixels.
        assertEquals((int) DensityUtils.dpToPx(264f), dialog.<ScrollView>findViewById(R.id.scrollview).getLayoutParams().height);
        // The dialog is dismissed so its window does not stay open after the test.
        dialog.dismiss();
    }
}
