/*
 * Turns container JSON into a ContainerInfo and a ContainerInfo into a container, using the same
 * four type codes. parseContainerInfo picks the parser for the JSON's type and wraps the parsed
 * data with that type. createContainer later uses the same type to choose the container class, so
 * the stored type and data must stay paired.
 */
package com.baidu.android.cf;

import com.baidu.android.cf.containers.FrameGroupContainer;
import com.baidu.android.cf.containers.LinearGroupContainer;
import com.baidu.android.cf.containers.MultiTabListContainer;
import com.baidu.android.cf.containers.RecyclerListContainer;
import com.baidu.android.cf.core.BaseContainer;
import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.android.cf.infos.MultiTabListInfo;

import org.json.JSONObject;

/**
 * @ClassName: DefaultContainerCreator
 */
public class DefaultContainerCreator implements ContainerCreator {

    @Override
    public Containerable createContainer(ContainerInfo info) {
        BaseContainer container = null;
        // Type codes map as follows: 1001 to a recycler list, 1002 to a multi-tab list, 1003 to a
        // linear group and 1004 to a frame group. Any other type leaves container null, and null
        // is returned.
        switch (info.getType()) {
            case 1001:
                container = new RecyclerListContainer();
                break;
            case 1002:
                container = new MultiTabListContainer();
                break;
            case 1003:
                container = new LinearGroupContainer();
                break;
            case 1004:
                container = new FrameGroupContainer();
                break;
            default:
                break;
        }
        return container;
    }

    @Override
    public ContainerInfo parseContainerInfo(JSONObject json) {
        ContainerInfo containerInfo = null;
        Object obj = null;
        // If "type" is missing or not numeric, the value is -1, which reaches the default branch
        // and returns null.
        int type = json.optInt("type", -1);
        switch (type) {
            case 1001:
                obj = ListInfo.parseFromJson(json);
                if (obj == null) {
                    return null;
                } else {
                    break;
                }
            case 1002:
                obj = MultiTabListInfo.parseFromJson(json);
                if (obj == null) {
                    return null;
                } else {
                    break;
                }
            case 1003:
                obj = GroupContainerInfo.parseFromJson(json);
                if (obj == null) {
                    return null;
                } else {
                    break;
                }
            // Types 1003 and 1004 share the GroupContainerInfo parser. Only createContainer tells
            // them apart, giving a linear or a frame group.
            case 1004:
                obj = GroupContainerInfo.parseFromJson(json);
                if (obj == null) {
                    return null;
                } else {
                    break;
                }
            default:
                return null;
        }
        // This is reached only after a parser returned non-null data. For example,
        // {"type":1003,...} yields type 1003 holding GroupContainerInfo data, which
        // GroupContainer.onCreate casts back from getData.
        containerInfo = new ContainerInfo();
        containerInfo.setType(type);
        containerInfo.setData(obj);
        return containerInfo;
    }
}
