// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// what a page is opened with: its url and parameters.
package com.baidu.swan.apps.model;

public class PageModel {
    private final String url;
    private final String routeUrl;
    private String params;

    private PageModel(String url, String routeUrl) {
        this.url = url;
        this.routeUrl = routeUrl;
    }

    public static PageModel create(String url, String routeUrl) {
        return new PageModel(url, routeUrl);
    }

    public String getUrl() {
        return url;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
