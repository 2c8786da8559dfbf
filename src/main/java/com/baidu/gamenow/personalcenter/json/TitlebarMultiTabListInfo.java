package com.baidu.gamenow.personalcenter.json;

import com.baidu.android.cf.infos.MultiTabListInfo;

/**
 * A tabbed page with a title bar: the tabs and the title above them.
 */
public class TitlebarMultiTabListInfo extends MultiTabListInfo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
