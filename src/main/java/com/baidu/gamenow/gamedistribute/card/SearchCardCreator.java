package com.baidu.gamenow.gamedistribute.card;

import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;

/**
 * The search card (500016): its title row and one row per game.
 */
public final class SearchCardCreator extends TitleGameListCard {
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getHistoryGameListSingleCard();
    }
}
