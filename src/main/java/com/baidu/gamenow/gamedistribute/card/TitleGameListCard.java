/*
 * Builds a card of a title row and one row per game: onCreateView keeps the row container, and
 * each onBindView hands the card data to handleCardMoreData with the common_title view, then
 * rebuilds the rows from gamesOf. A row shows the game's icon, name and play info, and a tap on
 * the row or its start button opens the game and reports the click with the row's index.
 * Subclasses give the card type and may give another layout, which must still hold the views read
 * here.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameListInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.RecommendInfoParser;
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;

import java.util.Collections;
import java.util.List;

/**
 * A card of a title row and one row per game of its list (icon, name, play info, start button);
 * tapping a row opens its game. The cards of this module that have no layout of their own show
 * this way.
 */
public abstract class TitleGameListCard extends AbsCardCreator {
    /**
     * Set in onCreateView and refilled on each bind, so onBindView needs onCreateView to have run
     * first.
     */
    private LinearLayout gameRows;

    @Override
    protected int layout() {
        return R.layout.card_title_game_list;
    }

    @Override
    protected void onCreateView(View rootView) {
        gameRows = rootView.findViewById(R.id.game_rows);
    }

    @Override
    public void onBindView(CommonItemInfo itemInfo, int position) {
        super.onBindView(itemInfo, position);
        Object data = itemInfo != null ? itemInfo.getItemData() : null;
        // Anything but a BaseCardInfo, null included, returns before the rows are cleared, leaving
        // the card's views as they were.
        if (!(data instanceof BaseCardInfo)) {
            return;
        }
        final BaseCardInfo cardInfo = (BaseCardInfo) data;
        CardViewsKt.handleCardMoreData(cardInfo, getViewById(R.id.common_title), getContext());
        // Removes the rows of the previous bind so a recycled card does not stack them.
        gameRows.removeAllViews();
        // A BaseCardInfo that is neither list parser gets an empty list, so the title is still
        // handled but no rows are added.
        List<? extends BaseGameInfo> games = gamesOf(data);
        for (int i = 0; i < games.size(); i++) {
            final BaseGameInfo game = games.get(i);
            // The row's place in this list, e.g. 0 for the first game; it is what the click report
            // sends.
            final int index = i;
            // Inflated against gameRows without attaching, so the row gets layout params from
            // gameRows; addView below attaches it.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_title_game_row, gameRows, false);
            VeloceProgressView icon = row.findViewById(R.id.appicon);
            icon.loadImage(R.drawable.game_icon_default, game.getIconUrl(), this);
            icon.setAppInfo(game);
            ((TextView) row.findViewById(R.id.appname)).setText(game.getAppName());
            ((TextView) row.findViewById(R.id.app_playinfo)).setText(game.getPlayInfo());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in CrossSlideAdapter, mask 4 leaves the third argument to its default.
                    GameUtils.openGame$default(GameUtils.instance, game, getActivity(), false, 4, null);
                    ExposureReporter.reportGameClick("recommend", cardInfo, game, index, 0);
                }
            });
            // The button forwards the tap to its parent, so it does exactly what the row does;
            // this holds only while start_btn is a direct child of the row view.
            row.findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((View) v.getParent()).performClick();
                }
            });
            gameRows.addView(row);
        }
    }

    /** The games of a game list or grid card; none for other cards. */
    static List<? extends BaseGameInfo> gamesOf(Object data) {
        // GameListInfoParser is checked before RecommendInfoParser, so an object of both kinds
        // yields the first kind's list.
        if (data instanceof GameListInfoParser) {
            return ((GameListInfoParser) data).getGameList();
        }
        if (data instanceof RecommendInfoParser) {
            return ((RecommendInfoParser) data).getGameList();
        }
        return Collections.emptyList();
    }
}
