/*
 * Checks how one winner row renders the data it is given. The first call, with both flags true,
 * position 0 and score 12, must show rank "1", the score with its unit, the name, and the
 * highlight color. The second call uses the same row with both flags false and position 4. It must
 * hide the rank and switch the score to color_333333.
 */
package com.baidu.gamenow.gamedistribute.cashsplit;

import android.view.View;
import android.widget.TextView;

import com.baidu.gamenow.gamedistribute.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GameWinnerViewTest {
    @Test
    public void aWinnerRowShowsRankScoreAndHighlight() {
        GameWinnerView row = new GameWinnerView(RuntimeEnvironment.getApplication());
        row.setDataSource(true, 0, new GameWinnerInfo("A", 12, null, true));
        TextView order = row.findViewById(R.id.order_number);
        TextView score = row.findViewById(R.id.score);
        assertEquals("1", order.getText().toString());
        assertEquals("12分", score.getText().toString());
        assertEquals("A", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        int highlight = row.getResources().getColor(R.color.game_bean_total_text_color);
        assertEquals(highlight, score.getCurrentTextColor());

        // Because the row is reused, this call must undo the visibility and color that the first
        // call set.
        row.setDataSource(false, 4, new GameWinnerInfo("B", 3, "", false));
        assertEquals(View.GONE, order.getVisibility());
        assertEquals(row.getResources().getColor(R.color.color_333333), score.getCurrentTextColor());
    }
}
