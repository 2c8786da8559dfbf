package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * A mall task row (type 17 and 18, new user cash tasks).
 */
public final class TreasureListCard extends BaseTaskItemCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getNewUserCashTaskCardId();
    }
}
