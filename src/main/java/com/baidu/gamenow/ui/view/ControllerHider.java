package com.baidu.gamenow.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows and hides a video's controls: shown, they fade out by themselves after 5 s (message 0
 * on getHandler()); hide() takes them away at once.
 */
final class ControllerHider {
    private static final int MSG_FADE_OUT = 0;
    private static final long SHOW_TIME = 5000L;

    interface Callback {
        void onShow();

        /**
         * animate: fade the shown controls out; else take them away at once.
         */
        void onVisibilityChanged(boolean animate);
    }

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FADE_OUT) {
                callback.onVisibilityChanged(true);
            }
        }
    };

    ControllerHider(Callback callback) {
        this.callback = callback;
    }

    Handler getHandler() {
        return handler;
    }

    void setControlsVisible(boolean visible) {
        if (visible) {
            callback.onShow();
            handler.removeMessages(MSG_FADE_OUT);
            handler.sendEmptyMessageDelayed(MSG_FADE_OUT, SHOW_TIME);
        } else {
            hide();
        }
    }

    void hide() {
        handler.removeMessages(MSG_FADE_OUT);
        callback.onVisibilityChanged(false);
    }
}
