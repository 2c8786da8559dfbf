package com.baidu.android.cf.infos;

import java.io.Serializable;

/**
 * One card of a list: its view type, which picks the card creator, and the data the card shows.
 */
public class CommonItemInfo implements Serializable {
    private final int mType;
    private Object mItemData;

    public CommonItemInfo(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public Object getItemData() {
        return mItemData;
    }

    public void setItemData(Object itemData) {
        mItemData = itemData;
    }
}
