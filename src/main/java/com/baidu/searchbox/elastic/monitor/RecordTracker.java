/*
 * Measures one record cycle's wall time on the elapsed-realtime clock. report logs that time
 * together with the task count and run time gathered by each of the three artery executors. The
 * state field tells whether the cycle is open, closed or not yet started.
 */
package com.baidu.searchbox.elastic.monitor;

import android.os.SystemClock;
import android.util.Log;

import com.baidu.searchbox.elastic.executor.TaskExecutor;
import com.baidu.searchbox.h.scheduler.ArteryScheduler;
import com.baidu.searchbox.h.scheduler.ElasticTaskScheduler;

/**
 * Times one record cycle and reports what the artery pools ran in it.
 */
public class RecordTracker implements ElasticScheduler {
    private RecordState state = RecordState.UNINITIATED;
    private long startTime;
    private long endTime;

    public RecordState getState() {
        return state;
    }

    public void startRecord() {
        startTime = SystemClock.elapsedRealtime();
        state = RecordState.RECORDING;
    }

    public void endRecord() {
        endTime = SystemClock.elapsedRealtime();
        state = RecordState.RECORD_END;
    }

    public long getElapsed() {
        // While recording, the time runs up to now; after endRecord it is fixed, e.g. a start at
        // 1000 and an end at 4500 give 3500 ms. Before any start both times are 0, so it reads 0.
        return (state == RecordState.RECORDING ? SystemClock.elapsedRealtime() : endTime) - startTime;
    }

    public void report() {
        ArteryScheduler artery = ElasticTaskScheduler.getInstance().getArteryScheduler();
        Log.i("ElasticRecord", "elapsed " + getElapsed() + " ms; artery high " + summary(artery.getHighExecutor())
                + ", mid " + summary(artery.getMidExecutor()) + ", low " + summary(artery.getLowExecutor()));
    }

    private static String summary(TaskExecutor executor) {
        return executor.getRecordedCount() + " tasks / " + executor.getRecordedTime() + " ms";
    }
}
