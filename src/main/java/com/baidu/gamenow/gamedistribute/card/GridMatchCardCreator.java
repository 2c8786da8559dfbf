package com.baidu.gamenow.gamedistribute.card;

import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;

/**
 * The race games card (500030): its title row and one row per game.
 */
public final class GridMatchCardCreator extends TitleGameListCard {
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getItemPlayerRankCard();
    }
}
