/*
 * Supplies the container framework with this module's card factory and container creator, building
 * a new instance of each on every call.
 */
package com.baidu.gamenow.tasks.container;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.android.cf.core.ContainerCreator;

/**
 *  @description: 任务中心注册
 *
 */
public final class TaskStructConfigMain implements ContainerFramework.ComponentProvider {

    @Override
    public ICardFactory getCardFactory() {
        return new TaskCardFactory();
    }

    @Override
    public ContainerCreator getContainerCreator() {
        return new TaskContainerFactory();
    }
}
