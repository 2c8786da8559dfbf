package com.baidu.swan.game.ad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.swan.apps.media.player.VideoPlayer;

/**
 * The ad's video, with its sound switch.
 */
public class RewardVideoView extends FrameLayout {
    private final VideoPlayer player;
    private boolean muted;

    public RewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new VideoPlayer(context);
        addView(player.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        player.setMuted(muted);
    }

    public void setVideoUrl(String url) {
        player.open(url);
    }
}
