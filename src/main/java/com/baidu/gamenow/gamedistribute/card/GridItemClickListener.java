/*
 * Handles clicks on one grid cell for ContentGridAdapter: it opens the captured game in the
 * adapter's activity and then reports the click against the grid card under the recommend label.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.view.View;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameWithThemeInfo;
import com.baidu.gamenow.gamedistribute.info.card.GridGameCardInfo;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;

/**
 * @Description 网格游戏点击：打开游戏并上报点击
 */
final class GridItemClickListener implements View.OnClickListener {

    final ContentGridAdapter adapter;
    final GameWithThemeInfo gameInfo;
    final GridGameCardInfo gridGameCardInfo;
    final ContentGridAdapter.MyHolder holder;
    final int position;

    /**
     * Captures everything at bind time, so these values do not follow later changes to the
     * adapter's card info.
     */
    GridItemClickListener(ContentGridAdapter contentGridAdapter, GameWithThemeInfo gameWithThemeInfo, GridGameCardInfo gridGameCardInfo,
                          ContentGridAdapter.MyHolder myHolder, int position) {
        this.adapter = contentGridAdapter;
        this.gameInfo = gameWithThemeInfo;
        this.gridGameCardInfo = gridGameCardInfo;
        this.holder = myHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The launch runs before the report, and both run on every click; the grid card info is
        // passed as the reported card.
        GameUtils.openGame$default(GameUtils.instance, (BaseGameInfo) this.gameInfo,
                this.adapter.getContext(), false, 4, null);
        ExposureReporter.reportGameClick("recommend", (BaseCardInfo) this.gridGameCardInfo,
                (BaseGameInfo) this.gameInfo, 0, 0);
    }
}
