/*
 * Renders a recommendation card as a grid of game tiles: three on a top row, plus three on a
 * bottom row when the list holds six or more games. onCreateView links the constraint groups to
 * their member views and sets the click listeners, once per card view. onBindView keeps the
 * RecommendInfoParser in gridGameCardInfo, fills the title area, then fills each tile with name,
 * play info and icon. Clicks and the first window attach both read that stored info: a click opens
 * and reports the game at its slot, and the first attach reports the visible games and a card
 * show.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameWithThemeInfo;
import com.baidu.gamenow.gamedistribute.info.card.RecommendInfoParser;
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;

import java.util.HashMap;
import java.util.List;

public final class GridGameCard extends AbsCardCreator {
    /**
     * Maps a boxed view id to the view found in the container view. getViewById fills it lazily.
     */
    private HashMap viewCache;
    /**
     * Holds the data from the last successful onBindView and is null before that. Click handlers
     * and exposure reporting read it later.
     */
    private RecommendInfoParser gridGameCardInfo;

    /**
     * Fills one tile with its game's name and play-info text, then loads the icon. A null icon URL
     * goes to loadImage as an empty string, along with the default icon drawable. The game is then
     * passed to the icon view through setAppInfo.
     */
    private final void bindItemView(View view, int index, GameWithThemeInfo gameInfo) {
        ((TextView)view.findViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.grid_game_name)).setText((CharSequence)gameInfo.getAppName());
        ((TextView)view.findViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.grid_game_play_info)).setText(gameInfo.getPlayInfo());
        String iconUrl = gameInfo.getIconUrl();
        ((VeloceProgressView)view.findViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_icon)).loadImage(com.baidu.gamenow.gamedistribute.GameDistributeResources.Drawable2.game_icon_default, iconUrl == null ? "" : iconUrl, (VisibilityListenerHolder)this);
        ((VeloceProgressView)view.findViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_icon)).setAppInfo((BaseGameInfo)gameInfo);
    }

    /**
     * Binds tiles game_1 to game_3 to list entries 0 to 2, so the list needs at least three games.
     * With fewer games, get throws.
     */
    private final void bindTopView(RecommendInfoParser gridGameCardInfo) {
        View itemView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_1);
        this.bindItemView(itemView, 0, (GameWithThemeInfo)gridGameCardInfo.getGameList().get(0));
        itemView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_2);
        this.bindItemView(itemView, 1, (GameWithThemeInfo)gridGameCardInfo.getGameList().get(1));
        itemView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_3);
        this.bindItemView(itemView, 2, (GameWithThemeInfo)gridGameCardInfo.getGameList().get(2));
    }

    /**
     * Opens the game at the clicked slot and reports the click under the "recommend" tag with its
     * slot index. Nothing happens before the first bind, or when the slot lies past the list end,
     * for example slot 4 with a four-game list.
     */
    private final void onItemClick(int index) {
        RecommendInfoParser gameCardInfo = this.gridGameCardInfo;
        if (gameCardInfo != null && index < gameCardInfo.getGameList().size()) {
            GameWithThemeInfo itemInfo = (GameWithThemeInfo)gameCardInfo.getGameList().get(index);
            GameUtils gameUtils = GameUtils.instance;
            BaseGameInfo gameInfo = (BaseGameInfo)itemInfo;
            Activity activity = this.getActivity();
            // mask 4: the third argument falls back to its default value
            GameUtils.openGame$default(gameUtils, gameInfo, activity, false, 4, null);
            // mask 16: the fifth argument falls back to its default value
            ExposureReporter.reportGameClick("recommend", (BaseCardInfo)gameCardInfo, (BaseGameInfo)itemInfo, index, 0);
        }
    }

    /**
     * Shows the bottom row only for six or more games and binds entries 3 to 5 into it. Otherwise
     * the group goes GONE (8). With five games the row stays hidden and entries 3 and 4 are never
     * shown, which matches the exposure rule in onFirstViewAttachedToWindow.
     */
    private final void bindBottomView(RecommendInfoParser itemData) {
        if (itemData.getGameList().size() >= 6) {
            ((Group)this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.bottom_group)).setVisibility(0);
            View itemView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_4);
            this.bindItemView(itemView, 3, (GameWithThemeInfo)itemData.getGameList().get(3));
            itemView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_5);
            this.bindItemView(itemView, 4, (GameWithThemeInfo)itemData.getGameList().get(4));
            itemView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_6);
            this.bindItemView(itemView, 5, (GameWithThemeInfo)itemData.getGameList().get(5));
        } else {
            ((Group)this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.bottom_group)).setVisibility(8);
        }
    }

    /**
     * Each tile forwards its own fixed slot index. The listeners are set once, but they read
     * gridGameCardInfo only when clicked, so they always act on the data bound last.
     */
    private final void setGameItemClick() {
        this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GridGameCard.this.onItemClick(0);
            }
        });
        this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GridGameCard.this.onItemClick(1);
            }
        });
        this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GridGameCard.this.onItemClick(2);
            }
        });
        this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GridGameCard.this.onItemClick(3);
            }
        });
        this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GridGameCard.this.onItemClick(4);
            }
        });
        this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GridGameCard.this.onItemClick(5);
            }
        });
    }

    // Looks views up in the container view once and caches them by id.
    @Override
    public View getViewById(int id) {
        // The cache is created on first use, since lookups already happen in onCreateView before
        // any bind.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View containerView = this.getContainerView();
            // With no container the result is null and nothing is cached, so a later call tries
            // the lookup again.
            if (containerView == null) {
                view = null;
            } else {
                // A null result from findViewById is stored too. A stored null reads as a miss,
                // though, so such an id is looked up again on every call.
                view = containerView.findViewById(id);
                this.viewCache.put(id, view);
            }
        }

        return view;
    }

    @Override
    protected int layout() {
        return com.baidu.gamenow.gamedistribute.GameDistributeResources.Layout2.card_grid_game;
    }

    @Override
    public void onBindView(CommonItemInfo info, int position) {
        super.onBindView(info, position);
        // Null info, or item data of any other type, skips binding and leaves the earlier data in
        // place.
        Object itemData = info != null ? info.getItemData() : null;
        RecommendInfoParser recommendInfo = itemData instanceof RecommendInfoParser ? (RecommendInfoParser)itemData : null;

        if (recommendInfo != null) {
            this.gridGameCardInfo = recommendInfo;
            RecommendInfoParser gameCardInfo = this.gridGameCardInfo;
            Context context = this.getContext();
            // The title area is set up from the card info before any tile is bound.
            CardViewsKt.handleCardMoreData((BaseCardInfo)gameCardInfo, this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.common_title), context);
            this.bindTopView(gameCardInfo);
            this.bindBottomView(gameCardInfo);
        }

    }

    @Override
    protected void onCreateView(View view) {
        Group titleRightGroup;
        // Registers the more-arrow and more-text views with the title group, so that group's
        // visibility applies to both.
        if ((titleRightGroup = (Group)this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.group_title_right)) != null) {
            titleRightGroup.setReferencedIds(new int[]{((ImageView)this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.more_arrow)).getId(), ((TextView)this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.tv_more)).getId()});
        }

        Group bottomGroup;
        // Registering game_4 to game_6 with bottom_group lets bindBottomView show or hide the
        // whole row with one setVisibility call.
        if ((bottomGroup = (Group)this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.bottom_group)) != null) {
            View gameView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_4);
            int game4Id = gameView.getId();
            gameView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_5);
            int game5Id = gameView.getId();
            gameView = this.getViewById(com.baidu.gamenow.gamedistribute.GameDistributeResources.Id.game_6);
            bottomGroup.setReferencedIds(new int[]{game4Id, game5Id, gameView.getId()});
        }

        this.setGameItemClick();
    }

    @Override
    protected void onFirstViewAttachedToWindow() {
        // With no data bound yet, nothing at all is reported.
        RecommendInfoParser gameCardInfo = this.gridGameCardInfo;
        if (gameCardInfo != null) {
            // Only the visible items count: three for 3..5 games, six for six or more.
            List itemsToReport = null;
            // Four games report entries 0 to 2, and seven games report entries 0 to 5. Two games
            // report no item exposure, but the card show below is still sent.
            int size = gameCardInfo.getGameList().size();
            if (3 <= size && 5 >= size) {
                itemsToReport = gameCardInfo.getGameList().subList(0, 3);
            } else if (gameCardInfo.getGameList().size() >= 6) {
                itemsToReport = gameCardInfo.getGameList().subList(0, 6);
            }

            // The visible sub-list is reported with -1 passed as the position argument.
            if (itemsToReport != null) {
                // mask 48: the fifth and sixth arguments fall back to their default values
                ExposureReporter.reportCardExposure("recommend", (BaseCardInfo)gameCardInfo, -1, itemsToReport, 0, true);
            }

            // Once data is bound, the card show is reported whatever the list size.
            ExposureReporter.reportCardShow("recommend", (BaseCardInfo)gameCardInfo);
        }

    }

    @Override
    protected int type() {
        // The view type comes from the shared DistributeCardIds instance.
        return DistributeCardIds.INSTANCE.getCommonGameListSingleCard();
    }
}
