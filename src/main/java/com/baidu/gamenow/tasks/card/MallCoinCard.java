package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * A mall task row (type 7 tasks).
 */
public final class MallCoinCard extends BaseTaskItemCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getMallCoinCardId();
    }
}
