/*
 * Shows up to four featured games in a fixed four-slot card and opens the tapped one. At view
 * creation, onCreateView links the title's arrow and "more" text into one Group and attaches a
 * click listener to each slot. onBindView then pulls a PopularCardInfo out of the item, fills the
 * title, stores the info in cardInfo and fills the four slots from its game list. The listeners
 * read cardInfo only when tapped, so listeners attached once keep working after later binds. Child
 * views are looked up through a lazily built id-to-view cache.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.card.GameWithThemeInfo;
import com.baidu.gamenow.gamedistribute.info.card.PopularCardInfo;
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.ui.view.RoundCornerImageView;

import java.util.HashMap;
import java.util.List;

public final class GamePopularCard extends AbsCardCreator {
    /**
     * Id-to-view cache behind getViewById; null until the first lookup creates it.
     */
    private HashMap _$_findViewCache;
    /**
     * Card data from the latest successful bind; stays null until an item holding a
     * PopularCardInfo is bound, and the click listeners read it.
     */
    private PopularCardInfo cardInfo;

    /**
     * Static accessor the anonymous click listeners use to read cardInfo at tap time.
     */
    public static final PopularCardInfo access$getCardInfo$p(GamePopularCard gamePopularCard) {
        return gamePopularCard.cardInfo;
    }

    /**
     * Fills one slot view from one game: background, icon, name and description. A null image URL
     * becomes an empty string, so loadImage always gets a non-null URL alongside its default
     * drawable.
     */
    private final void onBindViewHolder(GameWithThemeInfo baseGameInfo, int position, View gameView) {
        RoundCornerImageView game_background = (RoundCornerImageView) gameView.findViewById(GameDistributeResources.Id.game_background);
        int defaultIcon = GameDistributeResources.Drawable2.game_icon_default;
        String backgroundUrl = baseGameInfo.getBackgroundUrl();
        game_background.loadImage(defaultIcon, backgroundUrl != null ? backgroundUrl : "", this);
        String iconUrl = baseGameInfo.getIconUrl();
        ((VeloceProgressView) gameView.findViewById(GameDistributeResources.Id.game_icon)).loadImage(GameDistributeResources.Drawable2.game_small_icon_default, iconUrl == null ? "" : iconUrl, this);
        ((VeloceProgressView) gameView.findViewById(GameDistributeResources.Id.game_icon)).setAppInfo(baseGameInfo);
        TextView game_name = (TextView) gameView.findViewById(GameDistributeResources.Id.game_name);
        game_name.setText(baseGameInfo.getAppName());
        TextView game_desc = (TextView) gameView.findViewById(GameDistributeResources.Id.game_desc);
        game_desc.setText(baseGameInfo.getGameDesc());
        // The bottom drawable is set only when present; otherwise the bottom_bg view keeps
        // whatever drawable it already had.
        if (baseGameInfo.getBottomDrawable() != null) {
            ((RoundCornerImageView) gameView.findViewById(GameDistributeResources.Id.bottom_bg)).setImageDrawable((Drawable) baseGameInfo.getBottomDrawable());
        }
    }

    /**
     * Gives slots game_1 to game_4 fixed list indexes 0 to 3. Each listener does nothing while
     * cardInfo or its game list is null, and it expects the list to hold at least its index plus
     * one items.
     */
    private final void setClickListener() {
        getViewById(GameDistributeResources.Id.game_1).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                List<GameWithThemeInfo> gameList;
                PopularCardInfo popularCardInfo = GamePopularCard.access$getCardInfo$p(GamePopularCard.this);
                if (popularCardInfo != null && (gameList = popularCardInfo.getGameList()) != null) {
                    GameUtils gameUtils = GameUtils.instance;
                    BaseGameInfo baseGameInfo = gameList.get(0);
                    Activity activity = GamePopularCard.this.getActivity();
                    GameUtils.openGame$default(gameUtils, baseGameInfo, activity, false, 4, null);
                    // cardInfo is read again after the game is opened, and the click is reported
                    // only if it is still non-null.
                    PopularCardInfo currentCardInfo = GamePopularCard.access$getCardInfo$p(GamePopularCard.this);
                    if (currentCardInfo != null) {
                        // Reports with source "recommend", the slot index (0 for game_1) and 0 as
                        // the final argument.
                        ExposureReporter.reportGameClick("recommend", currentCardInfo, gameList.get(0), 0, 0);
                    }
                }
            }
        });
        getViewById(GameDistributeResources.Id.game_2).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                List<GameWithThemeInfo> gameList;
                PopularCardInfo popularCardInfo = GamePopularCard.access$getCardInfo$p(GamePopularCard.this);
                if (popularCardInfo != null && (gameList = popularCardInfo.getGameList()) != null) {
                    GameUtils gameUtils = GameUtils.instance;
                    BaseGameInfo baseGameInfo = gameList.get(1);
                    Activity activity = GamePopularCard.this.getActivity();
                    GameUtils.openGame$default(gameUtils, baseGameInfo, activity, false, 4, null);
                    PopularCardInfo currentCardInfo = GamePopularCard.access$getCardInfo$p(GamePopularCard.this);
                    if (currentCardInfo != null) {
                        // Same flow as game_1, but for the second list item, reported with index
                        // 1.
                        ExposureReporter.reportGameClick("recommend", currentCardInfo, gameList.get(1), 1, 0);
                    }
                }
            }
        });
        getViewById(GameDistributeResources.Id.game_3).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                List<GameWithThemeInfo> gameList;
                PopularCardInfo popularCardInfo = GamePopularCard.access$getCardInfo$p(GamePopularCard.this);
                if (popularCardInfo != null && (gameList = popularCardInfo.getGameList()) != null) {
                    GameUtils gameUtils = GameUtils.instance;
                    BaseGameInfo baseGameInfo = gameList.get(2);
                    Activity activity = GamePopularCard.this.getActivity();
                    GameUtils.openGame$default(gameUtils, baseGameInfo, activity, false, 4, null);
                    PopularCardInfo currentCardInfo = GamePopularCard.access$getCardInfo$p(GamePopularCard.this);
                    if (currentCardInfo != null) {
                        // Third list item, reported with index 2.
                        ExposureReporter.reportGameClick("recommend", currentCardInfo, gameList.get(2), 2, 0);
                    }
                }
            }
        });
        getViewById(GameDistributeResources.Id.game_4).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                List<GameWithThemeInfo> gameList;
                PopularCardInfo popularCardInfo = GamePopularCard.access$getCardInfo$p(GamePopularCard.this);
                if (popularCardInfo != null && (gameList = popularCardInfo.getGameList()) != null) {
                    GameUtils gameUtils = GameUtils.instance;
                    BaseGameInfo baseGameInfo = gameList.get(3);
                    Activity activity = GamePopularCard.this.getActivity();
                    GameUtils.openGame$default(gameUtils, baseGameInfo, activity, false, 4, null);
                    PopularCardInfo currentCardInfo = GamePopularCard.access$getCardInfo$p(GamePopularCard.this);
                    if (currentCardInfo != null) {
                        // Fourth list item, reported with index 3.
                        ExposureReporter.reportGameClick("recommend", currentCardInfo, gameList.get(3), 3, 0);
                    }
                }
            }
        });
    }

    /**
     * Binds only when the list has at least four games. With six games, items 0 to 3 fill game_1
     * to game_4 and items 4 and 5 are ignored. With three or fewer, no slot is bound and the slots
     * keep their earlier content.
     */
    private final void initDataSource(List<GameWithThemeInfo> gameList) {
        if (gameList.size() >= 4) {
            GameWithThemeInfo gameWithThemeInfo = gameList.get(0);
            View game_1 = getViewById(GameDistributeResources.Id.game_1);
            onBindViewHolder(gameWithThemeInfo, 0, game_1);
            GameWithThemeInfo gameWithThemeInfo2 = gameList.get(1);
            View game_2 = getViewById(GameDistributeResources.Id.game_2);
            onBindViewHolder(gameWithThemeInfo2, 1, game_2);
            GameWithThemeInfo gameWithThemeInfo3 = gameList.get(2);
            View game_3 = getViewById(GameDistributeResources.Id.game_3);
            onBindViewHolder(gameWithThemeInfo3, 2, game_3);
            GameWithThemeInfo gameWithThemeInfo4 = gameList.get(3);
            View game_4 = getViewById(GameDistributeResources.Id.game_4);
            onBindViewHolder(gameWithThemeInfo4, 3, game_4);
        }
    }

    // Looks up a child view of the container once and caches it by id.
    @Override
    public View getViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A cached null counts as a miss, so an id not found earlier is looked up again on the
        // next call.
        if (view == null) {
            View containerView = getContainerView();
            // With no container view yet, it returns null and caches nothing, so a later call can
            // still find the view.
            if (containerView == null) {
                return null;
            }
            View findViewById = containerView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected int layout() {
        // Layout inflated for this card; it must hold the game_1 to game_4 slots and the title ids
        // used below.
        return GameDistributeResources.Layout2.game_popular_card_layout;
    }

    @Override
    public void onBindView(CommonItemInfo info, int position) {
        // The base class binds first, before this card reads the item data.
        super.onBindView(info, position);
        Object itemData = info != null ? info.getItemData() : null;
        // Item data of any other type, or a null info, counts as no data. The bind is then skipped
        // and cardInfo keeps its previous value.
        if (!(itemData instanceof PopularCardInfo)) {
            itemData = null;
        }
        PopularCardInfo popularCardInfo = (PopularCardInfo) itemData;
        if (popularCardInfo != null) {
            View commonTitle = getViewById(GameDistributeResources.Id.common_title);
            Context context = getContext();
            CardViewsKt.handleCardMoreData(popularCardInfo, commonTitle, context);
            // cardInfo is stored before the slots are filled, so a tap on any slot uses the same
            // data that is being shown.
            this.cardInfo = popularCardInfo;
            initDataSource(popularCardInfo.getGameList());
        }
    }

    @Override
    protected void onCreateView(View view) {
        // The arrow and "more" text are registered with the constraint Group only when the Group
        // exists, so showing or hiding the Group applies to both. When the Group exists, both of
        // those views must exist too.
        Group group_title_right = (Group) getViewById(GameDistributeResources.Id.group_title_right);
        if (group_title_right != null) {
            ImageView more_arrow = (ImageView) getViewById(GameDistributeResources.Id.more_arrow);
            int id = more_arrow.getId();
            TextView tv_more = (TextView) getViewById(GameDistributeResources.Id.tv_more);
            group_title_right.setReferencedIds(new int[]{id, tv_more.getId()});
        }
        // Listeners are attached once per created view and stay valid across rebinds because they
        // read cardInfo lazily.
        setClickListener();
    }

    @Override
    protected int type() {
        // Card type id, taken from the shared DistributeCardIds registry instead of being defined
        // here.
        return DistributeCardIds.INSTANCE.getHomeGameListTitleCard();
    }
}
