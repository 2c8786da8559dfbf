package com.baidu.gamenow.rewardadvertisement;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.gamenow.rewardadvertisement.countdown.CountDownCallback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Counts down the running countdowns once a second on the main thread. One that reaches zero is
 * removed, told onTimeUp, and the callbacks get onCountDownEnd.
 */
public final class CountDownManager {
    private static final CountDownManager INSTANCE = new CountDownManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AbsCountDownInfo> countDowns = new ConcurrentHashMap<>();
    private final Set<CountDownCallback> callbacks = new CopyOnWriteArraySet<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (AbsCountDownInfo info : countDowns.values()) {
                info.count--;
                if (info.count <= 0) {
                    info.count = 0;
                    countDowns.remove(info.id);
                    info.onTimeUp();
                    for (CountDownCallback callback : callbacks) {
                        callback.onCountDownEnd(info);
                    }
                }
            }
            if (!countDowns.isEmpty()) {
                handler.postAtTime(this, this, SystemClock.uptimeMillis() + 1000L);
            }
        }
    };

    private CountDownManager() {
    }

    public static CountDownManager getInstance() {
        return INSTANCE;
    }

    /** Starts a countdown, replacing one of the same id. */
    public void start(AbsCountDownInfo info) {
        countDowns.put(info.id, info);
        // A pending tick keeps its time, so a new countdown does not delay the running ones.
        if (!handler.hasMessages(0, tick)) {
            handler.postAtTime(tick, tick, SystemClock.uptimeMillis() + 1000L);
        }
    }

    /** The running countdown of this id, or null. */
    public AbsCountDownInfo get(String id) {
        return countDowns.get(id);
    }

    public void addCallback(CountDownCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(CountDownCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * A countdown: its id and the seconds left.
     */
    public abstract static class AbsCountDownInfo {
        private String id = "";
        private long count;

        public AbsCountDownInfo(long count) {
            this.count = count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getCount() {
            return count;
        }

        public abstract void onTimeUp();
    }
}
