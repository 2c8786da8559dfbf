/*
 * Tests the grid card's adapter on its own, with a card holder whose listener methods do nothing.
 * Seven games give six items, because only whole rows of three are shown. Binding position 4 shows
 * the fifth game, and tapping it starts the H5 game page with that game attached as the "gameInfo"
 * extra.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.GameWithThemeInfo;
import com.baidu.gamenow.gamedistribute.info.card.GridGameCardInfo;
import com.baidu.gamenow.service.container.VisibilityListener;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentGridAdapterTest {
    /**
     * The adapter needs a visibility-listener holder; this one ignores both calls, so no
     * visibility callbacks ever reach the adapter.
     */
    private static final VisibilityListenerHolder CARD = new VisibilityListenerHolder() {
        @Override
        public void addListener(VisibilityListener listener) {
        }

        @Override
        public void removeListener(VisibilityListener listener) {
        }
    };

    @Test
    public void showsWholeRowsOfThreeAndOpensTheTappedGame() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GridGameCardInfo info = new GridGameCardInfo();
        for (int i = 1; i <= 7; i++) {
            info.getGameList().add(BaseCardInfoParser.fillGame(new GameWithThemeInfo(), DistributeTestSupport.game(String.valueOf(i), 1)));
        }
        ContentGridAdapter adapter = new ContentGridAdapter(activity, CARD);
        adapter.setGridGameCardInfo(info);
        // 7 games make 2 full rows of 3, which is 6 items; the seventh game would start a third
        // row, so it is left out.
        assertEquals(6, adapter.getItemCount());

        // The parent is a bare FrameLayout and the view type is 0, since the adapter is tested
        // without a RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 4);
        assertEquals("Game 5", DistributeTestSupport.texts(holder.itemView).split("\n")[0]);
        // Waits past the tap guard so that a tap made in an earlier test can't swallow this click.
        DistributeTestSupport.pastFastClick();
        holder.itemView.performClick();
        // Game type 1 is H5 in the support's game helper, which is why the started page is the H5
        // web view activity.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.baidu.gamenow.gamedistribute.h5.H5GameWebViewActivity", started.getComponent().getClassName());
        assertEquals("Game 5", ((GameWithThemeInfo) started.getSerializableExtra("gameInfo")).getAppName());
    }
}
