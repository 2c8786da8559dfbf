package com.baidu.android.cf.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The card framework's registry: the component providers whose container creators build pages.
 */
public final class ContainerFramework {
    private static final List<ContainerCreator> CONTAINER_CREATORS = new CopyOnWriteArrayList<>();

    private ContainerFramework() {
    }

    /**
     * Supplies a module's container creator.
     */
    public interface ComponentProvider {
        ContainerCreator getContainerCreator();
    }

    public static void register(ComponentProvider provider) {
        ContainerCreator creator = provider.getContainerCreator();
        if (creator != null) {
            CONTAINER_CREATORS.add(creator);
        }
    }

    static List<ContainerCreator> getContainerCreators() {
        return CONTAINER_CREATORS;
    }
}
