package com.baidu.gamenow.gamedistribute.card;

import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;

/**
 * An H5 race card (500061): its title row and one row per game.
 */
public final class H5GameRaceListCardCreator extends TitleGameListCard {
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getSearchHotWorkCard();
    }
}
