package com.baidu.android.cf.infos;

import com.baidu.android.cf.core.ContainerInfo;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of a tabbed page: one container per tab, the tab shown first, and how the tab strip lays out.
 */
public class MultiTabListInfo implements Serializable {
    public List<ContainerInfo> mContainerInfos = new ArrayList<>();
    public String mFrom;
    /** The tabs share the strip's width instead of scrolling. */
    public boolean mAdjustMode;
    public int index;

    /**
     * {"from", "adjust_mode", "index", "containers": [tab container json, ...]}; null when no tab
     * is left.
     */
    public static MultiTabListInfo parseFromJson(JSONObject json) {
        MultiTabListInfo info = parseFromJson(json, new MultiTabListInfo());
        return info.mContainerInfos.isEmpty() ? null : info;
    }

    /** Fills info from json and returns it; tabs no creator knows are left out. */
    public static <T extends MultiTabListInfo> T parseFromJson(JSONObject json, T info) {
        info.mFrom = json.optString("from");
        info.mAdjustMode = json.optBoolean("adjust_mode");
        info.index = json.optInt("index");
        info.mContainerInfos = GroupContainerInfo.parseContainers(json.optJSONArray("containers"));
        return info;
    }
}
