/*
 * Central scheduler that funnels task handling onto one HandlerThread. Its public post methods
 * turn calls into Messages, and handleMessage on that thread does the work: it enqueues tasks into
 * PriorityQueues or SerialScheduler, dispatches queue heads to the artery pools and then the
 * dredge pools, adjusts dredge levels, and starts or ends record windows. Because these steps run
 * inside handleMessage, they execute in order on that single thread.
 */
package com.baidu.searchbox.h.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.baidu.searchbox.elastic.ElasticConfig;
import com.baidu.searchbox.elastic.monitor.ElasticMonitor;
import com.baidu.searchbox.elastic.monitor.RecordTracker;
import com.baidu.searchbox.elastic.monitor.ElasticScheduler;
import com.baidu.searchbox.elastic.task.ElasticTask;
import com.baidu.searchbox.h.queue.PriorityQueues;

/**
 * Elastic任务调度的控制类，将所有任务转到一个单独的任务调度线程进行维护。
 *
 * ElasticTaskScheduler的任务
 * 1. 接受任务，并将其按照优先级排列到不同的优先级队列当中。
 * 2. 从队列中挑选出符合要求的任务，交给动脉线程池或补充线程池执行。
 * 3. 负载均衡检视器：指挥补充线程池“进行打开/关闭”。
 * 4. 串行任务交给串行调度器依次执行。
 *
 */
public class ElasticTaskScheduler {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed
     * scheduler.
     */
    private static volatile ElasticTaskScheduler instance = null;

    private Handler handler;
    private HandlerThread schedulerThread;

    private PriorityQueues queueManager;
    private ArteryScheduler arteryScheduler;
    private DredgeScheduler dredgeScheduler;
    private SerialScheduler serialScheduler;

    private RecordTracker recordTracker;


    private ElasticTaskScheduler() {
        // init runs under ElasticConfig's lock, so the config check and the initialized flag are
        // set while that lock is held.
        synchronized (ElasticConfig.getLock()) {
            init();
        }
    }

    public static ElasticTaskScheduler getInstance() {
        if (instance == null) {
            synchronized (ElasticTaskScheduler.class) {
                if (instance == null) {
                    instance = new ElasticTaskScheduler();
                }
            }
        }
        return instance;
    }

    private void init() {
        ElasticConfig.checkConfig();
        ElasticConfig.setInitialized(true);

        arteryScheduler = new ArteryScheduler();
        dredgeScheduler = new DredgeScheduler();
        queueManager = new PriorityQueues();
        serialScheduler = new SerialScheduler();

        recordTracker = new RecordTracker();

        // A dedicated thread whose looper backs the handler; each message below runs on it, one at
        // a time.
        schedulerThread = new HandlerThread("ElasticSchedulerThread");
        schedulerThread.start();
        // 10 is Java's Thread.MAX_PRIORITY, applied after the thread has started.
        schedulerThread.setPriority(10);

        handler =
                new Handler(schedulerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message codes: 1 enqueue then dispatch, 2 dispatch, 3 dredge check, 4 serial
                // enqueue, 5 serial dispatch, 6 serial flush, 7 and 8 record start and end, 9
                // monitor tick.
                switch (msg.what) {
                    case 1: { // 入队并分发
                        if (msg.obj instanceof TaskMessage) {
                            TaskMessage taskMessage = (TaskMessage) msg.obj;
                            queueManager.enqueue(taskMessage.runnable, taskMessage.taskName, taskMessage.priority);
                        }
                        // Dispatch still runs even if obj was not a TaskMessage.
                        dispatchAll();
                        break;
                    }
                    case 2: { // 分发
                        dispatchAll();
                        break;
                    }
                    case 3: { // 检查补充线程池
                        int result = dredgeScheduler.adjust();
                        // Only a newly opened level can take more tasks, so dispatch is retried
                        // only when adjust returned 1.
                        if (result > 0) {
                            dispatchAll();
                        }
                        break;
                    }
                    case 4: { // 串行任务入队并分发
                        if (msg.obj instanceof TaskMessage) {
                            TaskMessage taskMessage = (TaskMessage) msg.obj;
                            serialScheduler.enqueue(taskMessage.runnable, taskMessage.taskName, taskMessage.priority);
                            dispatchSerial();
                        }
                        break;
                    }
                    case 5: { // 串行分发
                        dispatchSerial();
                        break;
                    }
                    case 6: { // 串行Flush
                        // A flush sends the next serial task only when the serial executor reports
                        // idle.
                        if (serialScheduler.isIdle()) {
                            dispatchSerial();
                        }
                        break;
                    }
                    case 7: { // 开始记录
                        beginRecord();
                        break;
                    }
                    case 8: { // 结束记录
                        endRecord();
                        break;
                    }
                    case 9: { // 统计tick
                        ElasticMonitor.getInstance().tick();
                        scheduleTick(ElasticConfig.MONITOR_TICK_INTERVAL);
                        break;
                    }
                }
            }
        };

        scheduleTick(ElasticConfig.MONITOR_TICK_INTERVAL);
    }

    /**
     * 尝试将队列最高的任务执行
     *
     * @return 是否成功分发一个任务
     */
    private boolean dispatchOne() {
        boolean dispatched = false;
        // Only the head of the highest-priority non-empty queue is considered, and the artery
        // pools are tried before any dredge pool.
        ElasticTask task = queueManager.peek();
        if (task != null) {
            if (arteryScheduler.accept(task)) {
                dispatched = true;
                // Removal happens only after an executor has accepted the task, so a refused task
                // stays at the head and is retried on the next dispatch.
                queueManager.remove(task);
            } else if (dredgeScheduler.accept(task)) {
                dispatched = true;
                queueManager.remove(task);
            }
        }
        return dispatched;
    }

    /**
     * 依据任务优先级分发任务，直至队首任务无法分发为止，随后检查补充线程池。
     */
    private int dispatchAll() {
        int dispatchedCount = 0;
        // The loop stops at the first head that no pool accepts, so tasks behind it wait for a
        // later dispatch message.
        while (dispatchOne()) {
            dispatchedCount++;
        }
        // Each round ends with a zero-delay dredge check. If that check opens a level it calls
        // dispatchAll again, which posts another check, until adjust stops returning 1.
        postDredgeCheckNow();
        return dispatchedCount;
    }

    /**
     * 从串行队列中取出一个任务交给串行线程池执行。
     *
     * @return 是否分发了任务
     */
    private boolean dispatchSerial() {
        boolean result = serialScheduler.dispatchNext();
        return result;
    }

    private void beginRecord() {
        // Record start and end do nothing while recording is disabled in ElasticConfig.
        if (ElasticConfig.isRecordDisabled()) {
            return;
        }
        if (recordTracker.getState() == ElasticScheduler.RecordState.RECORDING) {
            Log.w("ElasticTaskScheduler", "BeginRecord is called inside a record life cycle. "
                    + "The data in last record life cycle would be cleared "
                    + "and a new record life cycle would begin based on the time of this call");
        }
        // The tracker starts first, then every scheduler and queue, so all counters begin from the
        // same call.
        recordTracker.startRecord();
        arteryScheduler.startRecord();
        dredgeScheduler.startRecord();
        queueManager.startRecord();
        serialScheduler.startRecord();
    }

    private void endRecord() {
        if (ElasticConfig.isRecordDisabled()) {
            return;
        }

        // An end without a matching start is only logged.
        if (recordTracker.getState() != ElasticScheduler.RecordState.RECORDING) {
            Log.w("ElasticTaskScheduler",
                    "EndRecord is called outside of a record life cycle. This call will do noting."
                            + "Please call BeginRecord first.");
            return;
        }

        recordTracker.endRecord();
        arteryScheduler.endRecord();
        dredgeScheduler.endRecord();
        queueManager.endRecord();
        serialScheduler.endRecord();

        // Only windows whose elapsed value exceeds 30000 are reported; shorter ones close without
        // a report.
        if (recordTracker.getElapsed() > 30000L) {
            recordTracker.report();
        }
    }

    private void scheduleTick(long delay) {
    }

    /**
     * Carries the post arguments across threads as the Message obj for codes 1 and 4.
     */
    private static class TaskMessage {
        public Runnable runnable;
        public String taskName;
        public int priority;

        public TaskMessage(Runnable runnable, String taskName, int priority) {
            this.runnable = runnable;
            this.taskName = taskName;
            this.priority = priority;
        }
    }

    public void postSerialDispatchNow() {
        postSerialDispatch(0);
    }

    public void postDispatchNow() {
        postDispatch(0);
    }

    public void postDredgeCheckNow() {
        postDredgeCheck(0);
    }

    public PriorityQueues getQueueManager() {
        return queueManager;
    }

    public ArteryScheduler getArteryScheduler() {
        return arteryScheduler;
    }

    public DredgeScheduler getDredgeScheduler() {
        return dredgeScheduler;
    }
    public void postSerialDispatch(long delay) {
        // Message.obtain takes a recycled Message from the global pool instead of allocating a new
        // one.
        Message msg = Message.obtain();
        msg.what = 5;
        // The delay is in milliseconds from now; 0 places the message behind those already due.
        handler.sendMessageDelayed(msg, delay);
    }

    public void postSerialFlush(long delay) {
        Message msg = Message.obtain();
        msg.what = 6;
        handler.sendMessageDelayed(msg, delay);
    }

    public void postDispatch(long delay) {
        Message msg = Message.obtain();
        msg.what = 2;
        handler.sendMessageDelayed(msg, delay);
    }

    public void postDredgeCheck(long delay){
        Message msg = Message.obtain();
        msg.what = 3;
        handler.sendMessageDelayed(msg ,delay);
    }

    public void postSerialTask(Runnable task, String taskName, int priority, long delay) {
        Message msg = Message.obtain();
        msg.what = 4;
        // The ElasticTask itself is built later on the handler thread, when code 4 is handled, not
        // on the caller's thread.
        msg.obj = new TaskMessage(task, taskName, priority);
        handler.sendMessageDelayed(msg, delay);
    }

    public void postTask(Runnable task, String taskName, int priority, long delay) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = new TaskMessage(task, taskName, priority);
        handler.sendMessageDelayed(msg, delay);
    }
}
