package com.baidu.gamenow.service.skipframe;

import android.text.TextUtils;
import android.view.Choreographer;

import kotlin.Metadata;

import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.HashMap;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0010\t\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u0002\n\u0002\b\u000b\u0018\0 \u00192\u00020\u0001:\u0002\u0019\u001aB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0004H\u0002J\u0010\u0010\u0012\u001a\u00020\u00102\u0006\u0010\u0013\u001a\u00020\u0007H\u0016J\u000e\u0010\u0014\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0004J\u000e\u0010\u0015\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0004J\u000e\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0004J\u000e\u0010\u0017\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0004J\u0006\u0010\u0018\u001a\u00020\u0010R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R*\u0010\u0005\u001a\u001e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00070\u0006j\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0007`\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R*\u0010\n\u001a\u001e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00070\u0006j\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0007`\bX\u0082\u000e\u00a2\u0006\u0002\n\0R*\u0010\u000b\u001a\u001e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00070\u0006j\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0007`\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R*\u0010\r\u001a\u001e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00070\u0006j\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0007`\bX\u0082\u000e\u00a2\u0006\u0002\n\0R*\u0010\u000e\u001a\u001e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00070\u0006j\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u0007`\bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001b", d2 = {"Lcom/baidu/gamenow/service/skipframe/FrameSkipMonitor;", "Landroid/view/Choreographer$FrameCallback;", "()V", "mActivityName", "", "mActivityShowTimeMap", "Ljava/util/HashMap;", "", "Lkotlin/collections/HashMap;", "mActivityStartTime", "mAllSkipRecordMap", "mHighActivityShowTimeMap", "mLastFrameNanoTime", "mLowActivityShowTimeMap", "mMiddleActivityShowTimeMap", "clearMap", "", "activityName", "doFrame", "frameTimeNanos", "onActivityPause", "onActivityResume", "report", "setActivityName", "start", "Companion", "FrameSkipMonitor", "service_common_libs_release"})
public final class FrameSkipMonitor implements Choreographer.FrameCallback
{
    public static final Companion Companion = new Companion();
    private String mActivityName;
    private HashMap<String, Long> mActivityShowTimeMap = new HashMap<>();
    private HashMap<String, Long> mLowActivityShowTimeMap = new HashMap<>();
    private HashMap<String, Long> mMiddleActivityShowTimeMap = new HashMap<>();
    private HashMap<String, Long> mHighActivityShowTimeMap = new HashMap<>();
    private HashMap<String, Long> mAllSkipRecordMap = new HashMap<>();
    private long mLastFrameNanoTime;
    private long mActivityStartTime;

    public final void doFrame(long frameTimeNanos)
    {
        long showTime = 0L;
        if (mLastFrameNanoTime != 0L)
        {
            long durationNanos = frameTimeNanos - mLastFrameNanoTime;
            // Gaps of 3 to 60 frame intervals (16.6 ms) count as skips: high above 40, middle above 20, low above 10
            if ((durationNanos >= 49800001L) && (durationNanos < 996000000L) && (mActivityName != null))
            {
                Long timeRecord = mAllSkipRecordMap.get(mActivityName);
                long skipTime = timeRecord != null ? timeRecord : 0L;
                mAllSkipRecordMap.put(mActivityName, Long.valueOf(skipTime + durationNanos));

                if (durationNanos > 664000000L)
                {
                    timeRecord = mHighActivityShowTimeMap.get(mActivityName);
                    if (timeRecord != null)
                    {
                        showTime = timeRecord;
                    }

                    showTime += durationNanos;
                    mHighActivityShowTimeMap.put(mActivityName, Long.valueOf(showTime));
                }
                else if (durationNanos > 332000000L)
                {
                    timeRecord = mMiddleActivityShowTimeMap.get(mActivityName);
                    if (timeRecord != null)
                    {
                        showTime = timeRecord;
                    }

                    showTime += durationNanos;
                    mMiddleActivityShowTimeMap.put(mActivityName, Long.valueOf(showTime));
                }
                else if (durationNanos > 166000000L)
                {
                    timeRecord = mLowActivityShowTimeMap.get(mActivityName);
                    if (timeRecord != null)
                    {
                        showTime = timeRecord;
                    }

                    showTime += durationNanos;
                    mLowActivityShowTimeMap.put(mActivityName, Long.valueOf(showTime));
                }

            }

        }

        mLastFrameNanoTime = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback((Choreographer.FrameCallback) this);
        Runtime.getRuntime().maxMemory();
    }

    // For Kotlin callers, to whom the Companion field is hidden by the nested class of that name
    public static FrameSkipMonitor getInstance()
    {
        return Companion.getInstance();
    }

    public final void start()
    {
        Choreographer.getInstance().removeFrameCallback((Choreographer.FrameCallback) this);
        Choreographer.getInstance().postFrameCallback((Choreographer.FrameCallback) this);
    }

    public final void setActivityName(String activityName)
    {
        mActivityName = activityName;
    }

    public final void report(String activityName)
    {
        Long timeRecord;
        long frames;
        long showTime;
        long lowFrames;
        long middleFrames;
        long highFrames;
        JSONObject json;
        try
        {
            // Skip durations are turned into frame counts at 16.6 ms per frame
            timeRecord = mAllSkipRecordMap.get(activityName);
            frames = timeRecord != null ? timeRecord / 16600000L : 0L;

            timeRecord = mLowActivityShowTimeMap.get(activityName);
            lowFrames = timeRecord != null ? timeRecord / 16600000L : 0L;

            timeRecord = mMiddleActivityShowTimeMap.get(activityName);
            middleFrames = timeRecord != null ? timeRecord / 16600000L : 0L;

            timeRecord = mHighActivityShowTimeMap.get(activityName);
            highFrames = timeRecord != null ? timeRecord / 16600000L : 0L;

            timeRecord = mActivityShowTimeMap.get(activityName);
            showTime = timeRecord != null ? timeRecord : 0L;

            json = new JSONObject();
            json.put("frames", frames);
            json.put("high", highFrames);
            json.put("middle", middleFrames);
            json.put("low", lowFrames);
            json.put("showtime", showTime);
            UBCStatisticsManager.INSTANCE.gameEvent("1326", "framesPage", "", activityName, json, AppRuntime.getAppContext());
            clearMap(activityName);
            if (TextUtils.equals(activityName, mActivityName))
                Choreographer.getInstance().removeFrameCallback((Choreographer.FrameCallback) this);
        }
        catch (Throwable error)
        {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    public final void onActivityPause(String activityName)
    {
        long showTime = System.currentTimeMillis() - mActivityStartTime;
        Long timeRecord = mActivityShowTimeMap.get(activityName);
        if (timeRecord != null)
        {
            showTime += timeRecord;
        }

        mActivityShowTimeMap.put(activityName, Long.valueOf(showTime));
    }

    public final void onActivityResume(String activityName)
    {
        mActivityStartTime = System.currentTimeMillis();
    }

    private final void clearMap(String activityName)
    {
        mLowActivityShowTimeMap.remove(activityName);
        mMiddleActivityShowTimeMap.remove(activityName);
        mHighActivityShowTimeMap.remove(activityName);
        mAllSkipRecordMap.remove(activityName);
        mActivityShowTimeMap.remove(activityName);
    }

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c2\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/baidu/gamenow/service/skipframe/FrameSkipMonitor$FrameSkipMonitor;", "", "()V", "instance", "Lcom/baidu/gamenow/service/skipframe/FrameSkipMonitor;", "getInstance", "()Lcom/baidu/gamenow/service/skipframe/FrameSkipMonitor;", "service_common_libs_release"})
    private static final class InstanceHolder
    {
        public static final FrameSkipMonitor.InstanceHolder INSTANCE = new FrameSkipMonitor.InstanceHolder();
        private static final FrameSkipMonitor instance = new FrameSkipMonitor();

        public final FrameSkipMonitor getInstance()
        {
            return instance;
        }
    }

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", d2 = {"Lcom/baidu/gamenow/service/skipframe/FrameSkipMonitor$Companion;", "", "()V", "getInstance", "Lcom/baidu/gamenow/service/skipframe/FrameSkipMonitor;", "service_common_libs_release"})
    public static final class Companion
    {
        public final FrameSkipMonitor getInstance()
        {
            return FrameSkipMonitor.InstanceHolder.INSTANCE.getInstance();
        }

        private Companion()
        {
        }
    }
}
