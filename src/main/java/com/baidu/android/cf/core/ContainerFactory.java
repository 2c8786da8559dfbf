package com.baidu.android.cf.core;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds containers and parses container infos through the creators of the registered component
 * providers, in the order they were registered.
 */
public final class ContainerFactory {
    private static final ContainerFactory INSTANCE = new ContainerFactory();

    private ContainerFactory() {
    }

    public static ContainerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Null for a null info or a type that no creator knows.
     */
    public Containerable createContainer(ContainerInfo info) {
        if (info == null) {
            return null;
        }
        for (ContainerCreator creator : ContainerFramework.getContainerCreators()) {
            Containerable container = creator.createContainer(info);
            if (container != null) {
                return container;
            }
        }
        return null;
    }

    /**
     * The containers of the infos that a creator knows, in order; the others are left out.
     */
    public List<Containerable> createContainers(List<ContainerInfo> infos) {
        List<Containerable> containers = new ArrayList<>();
        for (ContainerInfo info : infos) {
            Containerable container = createContainer(info);
            if (container != null) {
                containers.add(container);
            }
        }
        return containers;
    }

    /**
     * Null for a null json or a type that no creator parses.
     */
    public ContainerInfo parseContainerInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        for (ContainerCreator creator : ContainerFramework.getContainerCreators()) {
            ContainerInfo info = creator.parseContainerInfo(json);
            if (info != null) {
                return info;
            }
        }
        return null;
    }
}
