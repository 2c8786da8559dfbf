package com.baidu.gamenow.service.route;

/**
 * A page to open by route path, with a title and data (a JSON text) for it (Router.openAction).
 */
public class RouteInfo {
    private String title;
    private String path;
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
}
