/*
 * Default component provider for the container framework. Each call builds a new instance, so a
 * CardStoreFactory or DefaultContainerCreator is never shared between calls.
 */
package com.baidu.android.cf;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.core.ICardFactory;

/**
 * @ClassName: DefaultComponentProvider
 */
public class DefaultComponentProvider implements ContainerFramework.ComponentProvider {

    @Override
    public ICardFactory getCardFactory() {
        return new CardStoreFactory();
    }

    @Override
    public ContainerCreator getContainerCreator() {
        return new DefaultContainerCreator();
    }

}
