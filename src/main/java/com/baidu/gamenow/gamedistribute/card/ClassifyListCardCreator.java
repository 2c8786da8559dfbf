package com.baidu.gamenow.gamedistribute.card;

import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;

/**
 * The classify games card (500052): its title row and one row per game.
 */
public final class ClassifyListCardCreator extends TitleGameListCard {
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getRaceChallengerTopCard();
    }
}
