package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * A mall task row (type 2, H5 game race tasks).
 */
public final class HGameRaceTaskCard extends BaseTaskItemCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getHGameRaceTaskCardId();
    }
}
