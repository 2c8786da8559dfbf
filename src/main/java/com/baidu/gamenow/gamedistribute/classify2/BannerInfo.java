package com.baidu.gamenow.gamedistribute.classify2;

import com.baidu.android.cf.infos.ListInfo;

/**
 * A game list reported under a page name of its own.
 */
public class BannerInfo extends ListInfo {
    private String page;

    public String getPage() {
        return page;
    }
}
