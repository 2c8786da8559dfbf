/*
 * Runs ElasticTaskScheduler and its parts on real threads. Posted tasks land on named pools, and
 * PriorityQueues turns waiting time into a load weighed by priority. ArteryScheduler refuses
 * low-priority work while its slot is taken, a high waiting load opens a dredge pool, and serial
 * tasks run one after another. Latches hand control between the test thread and the pools. The
 * scheduler is a singleton, so tests release their blocked tasks at the end, and blockOn gives up
 * after 5 s anyway.
 */
package com.baidu.searchbox.h.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.elastic.task.ElasticTask;
import com.baidu.searchbox.elastic.task.TaskFactory;
import com.baidu.searchbox.h.queue.PriorityQueues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ElasticSchedulerTest {
    /**
     * A task that does nothing, used to fill queues and slots.
     */
    private static final Runnable NOTHING = () -> { };

    /**
     * The returned task signals that it started, then holds its thread until released, for at most
     * 5 seconds so a failing test doesn't pin the thread for good.
     */
    private static Runnable blockOn(CountDownLatch started, CountDownLatch release) {
        return () -> {
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        };
    }

    @Test
    public void postedTaskRunsOnAnArteryThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the lambda hand the thread name back to the test thread.
        String[] thread = new String[1];
        ElasticTaskScheduler.getInstance().postTask(() -> {
            thread[0] = Thread.currentThread().getName();
            done.countDown();
        }, "job", 1, 0);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread[0], thread[0].startsWith("Elastic-ARTERY"));
    }

    @Test
    public void loadWeighsWaitingTimeByPriority() {
        PriorityQueues queues = new PriorityQueues();
        queues.enqueue(NOTHING, "p1", 1);
        queues.enqueue(NOTHING, "p2a", 2);
        queues.enqueue(NOTHING, "p2b", 2);
        // Waiting time is read from Robolectric's clock, so advancing it ages the queued tasks by
        // one second without sleeping.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // With priority 2 weighed at 0.5, as the later test notes, p2a and p2b add 0.5 each for
        // their second, and p1 adds the other 1.0.
        assertEquals(2.0, queues.getLoad(), 0.001);
        queues.enqueue(NOTHING, "p0", 0);
        // Once a priority-0 task waits, the load reads 9999999, and peek returns p0 ahead of the
        // older tasks.
        assertEquals(9999999, queues.getLoad(), 0.001);
        assertEquals("p0", queues.peek().toString());
    }

    @Test
    public void lowPriorityTasksDoNotTakeHigherPools() throws Exception {
        ArteryScheduler artery = new ArteryScheduler();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        assertTrue(artery.accept(TaskFactory.getInstance().createTask(blockOn(started, release), "low", 3)));
        // The first low task must be running before the second is offered.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        ElasticTask low = TaskFactory.getInstance().createTask(NOTHING, "low2", 3);
        // While the blocked task holds the slot for priority 3, a second priority-3 task is
        // refused.
        assertFalse(artery.accept(low));
        // A priority-1 task is still accepted at that point.
        assertTrue(artery.accept(TaskFactory.getInstance().createTask(NOTHING, "high", 1)));
        release.countDown();
    }

    @Test
    public void waitingLoadOpensADredgePool() throws Exception {
        ElasticTaskScheduler scheduler = ElasticTaskScheduler.getInstance();
        CountDownLatch started = new CountDownLatch(5);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            // Five busy priority-1 tasks leave no thread for the priority-2 task posted next.
            scheduler.postTask(blockOn(started, release), "busy" + i, 1, 0);
        }
        assertTrue(started.await(5, TimeUnit.SECONDS));
        CountDownLatch done = new CountDownLatch(1);
        String[] thread = new String[1];
        scheduler.postTask(() -> {
            thread[0] = Thread.currentThread().getName();
            done.countDown();
        }, "waiting", 2, 0);
        // Without extra load, the waiting task stays queued for at least 200 ms.
        assertFalse(done.await(200, TimeUnit.MILLISECONDS));

        // 3 s waiting at weight 0.5 is a load of 1.5, over the opening load of 1.0.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        // Forces a dispatch pass now, so the aged load is evaluated at once.
        scheduler.postDispatchNow();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread[0], thread[0].startsWith("Elastic-DREDGE_NORMAL"));
        release.countDown();
    }

    @Test
    public void serialTasksRunOneAtATimeInOrder() throws Exception {
        // Synchronized because the tasks append from pool threads.
        List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            int n = i;
            // Priorities fall from 3 to 1 as i rises, yet the tasks must run in posting order; the
            // 20 ms sleep leaves time for any overlap to show.
            ElasticTaskScheduler.getInstance().postSerialTask(() -> {
                order.add(n);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                done.countDown();
            }, "serial" + i, 3 - i, 0);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(0, 1, 2), order);
    }
}
