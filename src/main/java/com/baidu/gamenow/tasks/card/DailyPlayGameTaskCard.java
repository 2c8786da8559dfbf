package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * A mall task row (type 1 and 10 tasks).
 */
public final class DailyPlayGameTaskCard extends BaseTaskItemCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getExchangeCashTaskCardId();
    }
}
