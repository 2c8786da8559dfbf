package com.baidu.gamenow.tasks.card;

import com.baidu.gamenow.tasks.container.TaskCardIds;

/**
 * The mall's task row of type 4 tasks.
 */
public class MallTaskTitleCard extends BaseTaskItemCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getMallTaskTitleCardId();
    }
}
