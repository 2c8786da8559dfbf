/*
 * Supplies the container framework with this module's card factory and container creator, making a
 * new instance on each call.
 */
package com.baidu.gamenow.gamedistribute.container;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.core.ICardFactory;

/**
 * Config of TabPage
 */

public final class TabPageConfig implements ContainerFramework.ComponentProvider {
    @Override
    public ICardFactory getCardFactory() {
        return new DistributeCardFactory();
    }

    @Override
    public ContainerCreator getContainerCreator() {
        return new DistributeContainerFactory();
    }
}
