package com.baidu.android.cf.infos;

import java.io.Serializable;

/**
 * Data of a paged card list: where its pages come from and how the list behaves.
 */
public class ListInfo implements Serializable {
    public String mTitle;
    public String mDataUrl;
    public boolean mPullToRefreshEnable;
    public boolean mIsFooterViewVisible;
}
