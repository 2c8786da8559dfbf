// Stand-in for the swan runtime's video player (a device here, not in the tree): its events.
package com.baidu.swan.apps.media.player;

import com.baidu.swan.apps.extension.media.VideoPlayerHandle;

public interface VideoPlayerListener {
    void onPrepared(VideoPlayerHandle mediaSource);

    void onCompletion(VideoPlayerHandle mediaSource);

    boolean onError(VideoPlayerHandle mediaSource, int errorType, int errorCode);

    void onStart(VideoPlayerHandle mediaSource);

    void onPause(VideoPlayerHandle mediaSource);

    void onResume(VideoPlayerHandle mediaSource);
}
