package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * A mall task row (type 5 tasks).
 */
public final class TreasureMarqueeCard extends BaseTaskItemCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getTreasureMarqueeCardId();
    }
}
