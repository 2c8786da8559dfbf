/*
 * Routes events through the shared SubscriptionManager and lets callers subscribe either at once
 * (subscribe) or deferred (register). register stores the tag, type and action in a per-tag queue
 * and sends message 1. flushPending then runs on the background "RxBus" thread and turns each
 * queued entry into a real subscription via subscribeWithMode. post drains any still-queued
 * entries itself before publishing, so entries queued earlier get subscribed before that event
 * goes out. unregister drops both the queued entries for a tag and its live subscriptions in the
 * manager.
 */
package com.baidu.android.rxbus;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RxBus {

    /**
     * Pending subscriptions by tag. A tag's queue leaves the map once flushPending has subscribed
     * all its entries, so post treats size() > 0 as a cheap sign that work is waiting.
     */
    private static ConcurrentHashMap<Object, ConcurrentLinkedQueue<SubscriberEntry>> subscriptions = new ConcurrentHashMap<>();

    /**
     * equals compares only type, so while one entry for an event class is queued under a tag,
     * enqueue will not add a second one for the same class.
     */
    private static class SubscriberEntry {
        final Class type;
        final Action1 action;
        /**
         * 0 delivers on the Android main thread, 1 on the io scheduler, and any other value on the
         * thread that publishes; subscribe and register both pass 2.
         */
        final int mode;

        SubscriberEntry(Class type, Action1 action, int mode) {
            this.type = type;
            this.action = action;
            this.mode = mode;
        }

        @Override
        public boolean equals(Object obj) {
            return obj != null && type.equals(((SubscriberEntry) obj).type);
        }
    }

    /**
     * Bound to the looper of the HandlerThread started below, so every handleMessage call runs on
     * that one background thread, one message at a time.
     */
    private static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("RxBus");
        thread.start();
        // 1: 处理排队中的订阅；2: 投递事件
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        flushPending();
                        break;
                    case 2:
                        // Goes through post rather than publishing directly, so queued
                        // subscriptions are flushed before the event is delivered.
                        RxBus.post(msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * 订阅
     */
    public static <T> void subscribe(final Object tag, final Class<T> type, final Action1<T> b) {
        // Mode 2 adds no observeOn, so the action runs on whichever thread calls post.
        subscribeWithMode(tag, type, b, 2);
    }

    /**
     * Does nothing when any argument is null or the manager already caches an observable for this
     * tag and type, so only the first action per tag/type pair is attached and later ones are
     * silently ignored.
     */
    private static <T> void subscribeWithMode(final Object tag, final Class<T> type,
            final Action1<T> b, int mode) {
        if (tag != null && type != null && b != null &&
                !SubscriptionManager.getInstance().hasObservable(tag, type)) {
            // Errors are swallowed and retry() resubscribes, so an exception thrown by the action
            // does not end the subscription and later events still arrive.
            Action1<Throwable> onError = new Action1<Throwable>() {
                public void call(Throwable throwable) {
                    // do nothing
                }
            };
            Observable<T> observable = SubscriptionManager.getInstance().getObservable(tag, type);
            if (mode == 0) {
                observable.observeOn(AndroidSchedulers.mainThread()).doOnNext(b).doOnError(onError).retry().subscribe();
            } else if (mode == 1) {
                observable.observeOn(Schedulers.io()).doOnNext(b).doOnError(onError).retry().subscribe();
            } else if (mode == 2) {
                observable.doOnNext(b).doOnError(onError).retry().subscribe();
            } else {
                observable.doOnNext(b).doOnError(onError).retry().subscribe();
            }
        }
    }

    /**
     * 订阅，先放入队列，再由RxBus线程完成订阅
     */
    public static <T> void register(final Object tag, final Class<T> type, final Action1<T> b) {
        // Returns before the subscription exists; it is made by whichever runs first, the RxBus
        // thread's flush or the next post.
        enqueue(tag, type, b, 2);
    }

    /**
     * 仅用于线程安全订阅
     */
    private static synchronized <T> void enqueue(final Object tag, final Class<T> type,
            final Action1<T> b, int mode) {
        if (tag != null && type != null && b != null) {
            ConcurrentLinkedQueue<SubscriberEntry> queue = subscriptions.get(tag);
            if(queue == null) {
                final ConcurrentLinkedQueue<SubscriberEntry> newQueue = new ConcurrentLinkedQueue<SubscriberEntry>();
                queue = subscriptions.putIfAbsent(tag, newQueue);
                if (queue == null) {
                    queue = newQueue;
                }
            }
            SubscriberEntry entry = new SubscriberEntry(type, b, mode);
            if (!queue.contains(entry)) {
                queue.add(entry);
            }
            // Sent even for a duplicate entry; surplus flushes find empty queues and do nothing.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * post
     */
    public static void post(Object event) {
        if (subscriptions.size() > 0) {
            // The flush is done right here on the caller's thread, so the queued flush message is
            // dropped as redundant.
            handler.removeMessages(1);
            flushPending();
        }
        // publish ignores a null event, so null is never delivered.
        SubscriptionManager.getInstance().publish(event);
    }

    /**
     * post on the main thread: at once when called there, else queued to it
     */
    public static void postOnUI(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
        }
    }

    /**
     * Each entry is subscribed before it is taken off its queue. An exception is caught per tag,
     * so one failing tag does not stop the others, though its queue then stays in the map.
     */
    private static synchronized void flushPending() {
        if (subscriptions.size() > 0) {
            for (Map.Entry<Object, ConcurrentLinkedQueue<SubscriberEntry>> entry : subscriptions
                    .entrySet()) {
                try {
                    ConcurrentLinkedQueue<SubscriberEntry> queue = entry.getValue();
                    while (queue != null && !queue.isEmpty()) {
                        SubscriberEntry subscriberEntry = queue.peek();
                        if (subscriberEntry != null) {
                            subscribeWithMode(entry.getKey(), subscriberEntry.type,
                                    subscriberEntry.action, subscriberEntry.mode);
                            queue.remove(subscriberEntry);
                        }
                    }
                    // The two-argument remove deletes the mapping only if the key still maps to
                    // this same queue object.
                    subscriptions.remove(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 取消订阅
     * 清理队列中的订阅和已有的RxBus注册
     */
    public static synchronized void unregister(Object tag) {
        if (tag != null) {
            if (subscriptions.size() > 0) {
                ConcurrentLinkedQueue<SubscriberEntry> queue = subscriptions.remove(tag);
                if (queue != null) {
                    queue.clear();
                }
            }
            SubscriptionManager.getInstance().unregister(tag);
        }
    }
}
