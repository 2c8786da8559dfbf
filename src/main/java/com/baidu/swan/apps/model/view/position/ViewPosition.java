package com.baidu.swan.apps.model.view.position;

/**
 * Where a view goes over the game: left and top in px, width and height in px or -1 (fill).
 */
public class ViewPosition {
    public int left;
    public int top;
    public int width = -1;
    public int height = -1;

    public static ViewPosition fullScreen() {
        return new ViewPosition();
    }
}
