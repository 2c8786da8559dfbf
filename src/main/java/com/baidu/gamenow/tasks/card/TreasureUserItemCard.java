package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * A mall task row (the tasks of other types).
 */
public final class TreasureUserItemCard extends BaseTaskItemCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getTreasureUserItemCardId();
    }
}
