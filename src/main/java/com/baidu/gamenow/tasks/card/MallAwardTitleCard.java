package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * The title row of the daily tasks.
 */
public final class MallAwardTitleCard extends ShareTaskCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getMallAwardTitleCardId();
    }
}
