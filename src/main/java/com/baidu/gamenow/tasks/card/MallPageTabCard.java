package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * The title row of the new user tasks.
 */
public final class MallPageTabCard extends ShareTaskCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getMallPageTabCardId();
    }
}
