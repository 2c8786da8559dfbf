package com.baidu.android.cf.infos;

import org.json.JSONObject;

import java.util.List;

/**
 * Data of a paged card list: where its pages come from and how the list behaves.
 */
public class ListInfo extends NestContainerInfo {
    public String mDataUrl;
    public boolean mPullToRefreshEnable;
    public boolean mIsFooterViewVisible;
    public String mFrom;
    /** A pull to refresh loads the first page again and replaces the list with it. */
    public boolean mPageResetWhenRefresh;
    /** Cards shown without a request while the list is empty. */
    public List<CommonItemInfo> mDefaultDatas;
    public int mDivider;
    public String mBackgroundColor;

    /**
     * {"title", "data_url", "pull_to_refresh", "footer_visible", "from", "reset_when_refresh",
     * "divider", "background_color"}; null without a data_url.
     */
    public static ListInfo parseFromJson(JSONObject json) {
        ListInfo info = parseFromJson(json, new ListInfo());
        return info.mDataUrl.isEmpty() ? null : info;
    }

    /** Fills info from json and returns it. */
    public static <T extends ListInfo> T parseFromJson(JSONObject json, T info) {
        info.mTitle = json.optString("title");
        info.mDataUrl = json.optString("data_url");
        info.mPullToRefreshEnable = json.optBoolean("pull_to_refresh");
        info.mIsFooterViewVisible = json.optBoolean("footer_visible", true);
        info.mFrom = json.optString("from");
        info.mPageResetWhenRefresh = json.optBoolean("reset_when_refresh");
        info.mDivider = json.optInt("divider");
        info.mBackgroundColor = json.optString("background_color");
        return info;
    }
}
