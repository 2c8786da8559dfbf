package com.baidu.gamenow.service.action;

import android.os.Bundle;

/**
 * A page to open: its route path, its data (a JSON text) and the extras it is opened with
 * (PageRouter.route).
 */
public class ActionInfo {
    private String path;
    private String data;
    private String title;
    private final Bundle bundle = new Bundle();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The text of the button that opens it (null: the button's own). */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
