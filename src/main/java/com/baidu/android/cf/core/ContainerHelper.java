package com.baidu.android.cf.core;

import android.util.Pair;

import java.util.List;

/**
 * Runs onCreate on a container and, in order, on each child container it returns.
 */
public final class ContainerHelper {

    private ContainerHelper() {
    }

    public static void onCreate(Containerable container, ContainerInfo info) {
        Pair<List<Containerable>, List<ContainerInfo>> children = container.onCreate(info);
        if (children == null || children.first == null || children.second == null) {
            return;
        }
        for (int i = 0; i < children.first.size() && i < children.second.size(); i++) {
            onCreate(children.first.get(i), children.second.get(i));
        }
    }
}
