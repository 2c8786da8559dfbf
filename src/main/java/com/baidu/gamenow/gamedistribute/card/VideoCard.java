package com.baidu.gamenow.gamedistribute.card;

import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;

/**
 * The video card (500029): its title row and one row per game.
 */
public final class VideoCard extends TitleGameListCard {
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getHomeGameSinglePlayCard();
    }
}
