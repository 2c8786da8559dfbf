package com.baidu.searchbox.elastic;

/**
 * Sizes, weights and thresholds of the elastic scheduler. Read once the scheduler starts.
 */
public class ElasticConfig {
    private static final Object LOCK = new Object();
    private static boolean initialized = false;

    /** Queue i holds tasks of priority QUEUE_PRIORITIES[i]; its waiting time counts QUEUE_LOAD_WEIGHTS[i]. */
    public static final int[] QUEUE_PRIORITIES = {0, 1, 2, 3};
    public static final double[] QUEUE_LOAD_WEIGHTS = {2.0, 1.0, 0.5, 0.1};

    public static final int ARTERY_HIGH_THREAD_COUNT = 2;
    public static final int ARTERY_MID_THREAD_COUNT = 2;
    public static final int ARTERY_LOW_THREAD_COUNT = 1;

    public static final int DREDGE_FIRST_THREAD_COUNT = 2;
    public static final int DREDGE_SECOND_THREAD_COUNT = 2;
    public static final int DREDGE_DISASTER_THREAD_COUNT = 3;

    /** Loads in weighted waiting seconds; intervals in ms. */
    public static final double DREDGE_OPEN_LOAD = 1.0;
    public static final double DREDGE_OPEN_NOW_LOAD = 5.0;
    public static final double DREDGE_SHUTDOWN_LOAD = 0.5;
    public static final long DREDGE_OPEN_INTERVAL = 1000L;
    public static final long DREDGE_SHUTDOWN_INTERVAL = 5000L;

    public static final long MONITOR_TICK_INTERVAL = 1000L;

    private static final boolean RECORD_DISABLED = false;

    public static Object getLock() {
        return LOCK;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static boolean isRecordDisabled() {
        return RECORD_DISABLED;
    }

    /**
     * Throws when the dredge thresholds would open and close a level at the same load.
     */
    public static void checkConfig() {
        if (initialized) {
            return;
        }
        if (DREDGE_SHUTDOWN_LOAD >= DREDGE_OPEN_LOAD || DREDGE_OPEN_LOAD > DREDGE_OPEN_NOW_LOAD) {
            throw new IllegalStateException("Elastic dredge loads out of order");
        }
    }
}
