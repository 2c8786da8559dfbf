package com.baidu.gamenow.gamedistribute.card;

import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;

/**
 * The cash split race card (500027): its title row and one row per game.
 */
public final class ExchangeGameCard extends TitleGameListCard {
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getHomeGameListCard();
    }
}
