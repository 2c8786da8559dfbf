package com.baidu.gamenow.gamedistribute.info.container;

/**
 * A web page shown by WebViewContainer: its url and title, full screen or without title bar.
 */
public class WebViewContainerInfo {
    public String url;
    public String title;
    public boolean fullScreen;
    public boolean hideTitleBar;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isHideTitleBar() {
        return hideTitleBar;
    }
}
