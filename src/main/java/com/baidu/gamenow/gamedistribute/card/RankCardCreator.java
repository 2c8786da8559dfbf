package com.baidu.gamenow.gamedistribute.card;

import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;

/**
 * The rank card (500010): its title row and one row per game.
 */
public final class RankCardCreator extends TitleGameListCard {
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getGameHistoryCard();
    }
}
