package com.baidu.android.cf.infos;

import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of a group container: its children's infos, in order, and the url the group's page came from.
 */
public class GroupContainerInfo implements Serializable {
    public List<ContainerInfo> mContainerInfos = new ArrayList<>();
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * {"url", "containers": [child container json, ...]}; children no creator knows are left out.
     * Null when no child is left.
     */
    public static GroupContainerInfo parseFromJson(JSONObject json) {
        GroupContainerInfo info = new GroupContainerInfo();
        info.mUrl = json.optString("url");
        info.mContainerInfos = parseContainers(json.optJSONArray("containers"));
        return info.mContainerInfos.isEmpty() ? null : info;
    }

    static List<ContainerInfo> parseContainers(JSONArray array) {
        List<ContainerInfo> infos = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            ContainerInfo child = ContainerFactory.getInstance().parseContainerInfo(array.optJSONObject(i));
            if (child != null) {
                infos.add(child);
            }
        }
        return infos;
    }
}
