// Stand-in for the swan runtime's media extension (not in the tree): a handle on a video player.
package com.baidu.swan.apps.extension.media;

public interface VideoPlayerHandle {
    int getCurrentPosition();

    int getDuration();
}
