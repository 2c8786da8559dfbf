package com.baidu.android.cf.core;

import org.json.JSONObject;

/**
 * Builds the containers of the types it knows and parses their infos; null for other types.
 */
public interface ContainerCreator {
    Containerable createContainer(ContainerInfo info);

    ContainerInfo parseContainerInfo(JSONObject json);
}
