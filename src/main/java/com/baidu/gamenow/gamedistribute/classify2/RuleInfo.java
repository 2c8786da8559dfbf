package com.baidu.gamenow.gamedistribute.classify2;

import java.io.Serializable;

/**
 * Data of a page that shows a title and loads its content from a URL.
 */
public class RuleInfo implements Serializable {
    private String title = "";
    private String url = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
