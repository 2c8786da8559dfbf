// Stand-in for the swan runtime's video player (a device here, not in the tree): it shows
// nothing and plays every video as DURATION_MS long on the main looper's clock. open() prepares
// and starts it; the position runs while it plays; completion comes at the end.
package com.baidu.swan.apps.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.baidu.swan.apps.extension.media.VideoPlayerHandle;

public class VideoPlayer implements VideoPlayerHandle {
    public static final int DURATION_MS = 15_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private VideoPlayerListener listener;
    private boolean playing;
    private boolean ended;
    private long playedMs;
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playedMs = DURATION_MS;
            playing = false;
            ended = true;
            if (listener != null) {
                listener.onCompletion(VideoPlayer.this);
            }
        }
    };

    public VideoPlayer(Context context) {
        view = new View(context);
    }

    public View getView() {
        return view;
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void open(String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                playedMs = 0;
                ended = false;
                if (listener != null) {
                    listener.onPrepared(VideoPlayer.this);
                }
                play();
                if (listener != null) {
                    listener.onStart(VideoPlayer.this);
                }
            }
        });
    }

    private void play() {
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION_MS - playedMs);
    }

    public void setMuted(boolean muted) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isEnd() {
        return ended;
    }

    @Override
    public int getCurrentPosition() {
        long position = playing ? playedMs + SystemClock.uptimeMillis() - startedAt : playedMs;
        return (int) Math.min(position, DURATION_MS);
    }

    @Override
    public int getDuration() {
        return DURATION_MS;
    }

    public void pause() {
        if (playing) {
            playedMs = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
            if (listener != null) {
                listener.onPause(this);
            }
        }
    }

    public void resume() {
        if (!playing && !ended) {
            play();
            if (listener != null) {
                listener.onResume(this);
            }
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(completion);
        playing = false;
        listener = null;
    }
}
