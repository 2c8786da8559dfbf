/*
 * Holds one serialized PublishSubject shared by every event. For each tag and event class it hands
 * out a cached Observable narrowed with ofType, so publish pushes an object into the subject and
 * every observable whose class matches receives it. Observables are cached in observables, and
 * each subscriber that the lifted TagOnSubscribe creates is recorded in subscribers under the same
 * tag and class. remove and unregister drop the cached observable and unsubscribe the recorded
 * subscribers, for one class or for every class of a tag. getInstance yields one lazily created
 * instance.
 */
package com.baidu.android.rxbus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriptionManager {

    /**
     * Maps tag, then event class, to the cached observable. getObservable fills it and
     * removeObservable empties it.
     */
    private ConcurrentHashMap<Object, ConcurrentHashMap<Class, Observable>> observables =
            new ConcurrentHashMap<>();

    /**
     * Maps tag, then event class, to the wrapper subscribers made by TagOnSubscribe; they are kept
     * so that removal can unsubscribe them. CopyOnWriteArrayList lets these lists be iterated
     * while other threads add to them.
     */
    private ConcurrentHashMap<Object, ConcurrentHashMap<Class, List<Subscriber>>> subscribers =
            new ConcurrentHashMap<>();

    /**
     * The serializing wrapper lets several threads call onNext at once. A PublishSubject replays
     * nothing, so a subscriber only sees events published after it subscribed.
     */
    private final SerializedSubject<Object,Object> subject = new SerializedSubject<>(PublishSubject.create());

    /**
     * Added to each wrapper subscriber. When the wrapper is unsubscribed, this also unsubscribes
     * the downstream subscriber and removes the tag/class entries from both maps, so the next
     * getObservable call builds a fresh observable.
     */
    private class TagSubscription implements Subscription {
        private boolean unsubscribed;
        private Subscription downstream;
        private Object mTag;
        private Class eventType;

        public TagSubscription(Object tag, Class type, Subscription subscription) {
            mTag = tag;
            eventType = type;
            downstream = subscription;
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }

        @Override
        public void unsubscribe() {
            if (!downstream.isUnsubscribed()) {
                downstream.unsubscribe();
            }
            remove(mTag, eventType);
            unsubscribed = true;
        }
    }

    /**
     * Lifted into each observable. On every subscribe it records a wrapper in
     * subscribers[tag][type] and returns that wrapper upstream. The wrapper forwards events only
     * while the downstream subscriber is still subscribed.
     */
    private class TagOnSubscribe<T> implements Observable.Operator {

        final Object tag;
        final Class<T> type;

        TagOnSubscribe(Object tag, Class<T> type) {
            this.tag = tag;
            this.type = type;
        }

        public Subscriber<? super T> subscribe(final Subscriber<? super T> subscriber) {
            // Same putIfAbsent pattern as the other maps: if two threads race, both end up using
            // whichever map was stored first.
            ConcurrentHashMap<Class, List<Subscriber>> map = subscribers.get(tag);
            if(map == null) {
                final ConcurrentHashMap<Class, List<Subscriber>> newMap = new ConcurrentHashMap<>();
                map = subscribers.putIfAbsent(tag, newMap);
                if (map == null) {
                    map = newMap;
                }
            }
            List<Subscriber> list = map.get(type);
            if(list == null) {
                final List<Subscriber> newList = new CopyOnWriteArrayList<>();
                list = map.putIfAbsent(type, newList);
                if (list == null) {
                    list = newList;
                }
            }
            Subscriber wrapper = new Subscriber<T>() {
                @Override
                public void onCompleted() {
                    if(!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onNext(T t) {
                    if(!subscriber.isUnsubscribed()) {
                        subscriber.onNext(t);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            };
            // This ties the wrapper's unsubscribe, for example from removeSubscribers, to
            // TagSubscription and so to the downstream subscriber.
            wrapper.add(new TagSubscription(tag, type, subscriber));
            list.add(wrapper);
            return wrapper;
        }

        /**
         * RxJava invokes this Operator entry point with the downstream subscriber and passes the
         * returned wrapper upstream.
         */
        @Override
        public Object call(Object o) {
            return subscribe((Subscriber) o);
        }
    }

    private SubscriptionManager() {
    }

    private static volatile SubscriptionManager instance;

    /**
     * ofType keeps events that are instances of type, subclasses included, and casts them.
     * onBackpressureBuffer buffers events when the downstream lags. retry resubscribes after an
     * error, and each resubscription passes through TagOnSubscribe again.
     */
    private <T> Observable<T> createObservable(final Object tag, final Class<T> type) {
        return subject.ofType(type)
                .lift(new TagOnSubscribe(tag, type))
                .onBackpressureBuffer()
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // nothing to do
                    }
                })
                .retry();
    }

    /**
     * A null type clears every class of the tag; the tag key itself is dropped once its map is
     * empty.
     */
    private <T> void removeObservable(Object tag, Class<T> type) {
        ConcurrentHashMap<Class, Observable> obMap = observables.get(tag);
        if (obMap != null) {
            if (type == null) {
                obMap.clear();
            } else {
                obMap.remove(type);
            }
            if (obMap.isEmpty()) {
                observables.remove(tag);
            }
        }
    }

    /**
     * For a null type, the tag is removed from the map before its subscribers are unsubscribed.
     * Each unsubscribe reaches TagSubscription, which calls remove again, and that re-entry then
     * finds nothing left to process.
     */
    private <T> void removeSubscribers(Object tag, Class<T> type) {
        ConcurrentHashMap<Class, List<Subscriber>> subMap = subscribers.get(tag);
        if (subMap != null) {
            if (type != null) {
                List<Subscriber> subscriberList = subMap.remove(type);
                if (subscriberList != null) {
                    for (Subscriber ks : subscriberList) {
                        if (ks != null && !ks.isUnsubscribed()) {
                            ks.unsubscribe();
                        }
                    }
                    subscriberList.clear();
                }
            } else {
                subMap = subscribers.remove(tag);
                if (subMap != null) {
                    Collection<List<Subscriber>> values = subMap.values();
                    if (values != null && !values.isEmpty()) {
                        for (List<Subscriber> ksList : values) {
                            if (ksList != null && !ksList.isEmpty()) {
                                for (Subscriber ks : ksList) {
                                    if (ks != null && !ks.isUnsubscribed()) {
                                        ks.unsubscribe();
                                    }
                                }
                                ksList.clear();
                            }
                        }
                        values.clear();
                    }
                }
            }
        }
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通过Tag获取主题标签观察者
     *
     * @param tag 主题标签，如A主页，B详情页
     */
    public <T> Observable<T> getObservable(Object tag, Class<T> type) {
        Observable<T> observable = null;
        if(tag == null || type == null) {
            return observable;
        }
        ConcurrentHashMap<Class, Observable> obMap = observables.get(tag);
        if(obMap == null) {
            final ConcurrentHashMap<Class, Observable> newMap = new ConcurrentHashMap<>();
            obMap = observables.putIfAbsent(tag, newMap);
            if (obMap == null) {
                obMap = newMap;
            }
        }
        observable = obMap.get(type);
        if (observable == null) {
            final Observable<T> newOb = createObservable(tag, type);
            observable = obMap.putIfAbsent(type, newOb);
            if (observable == null) {
                observable = newOb;
            }
        }
        return observable;
    }

    /**
     * 删除对象
     *
     * @param tag 主题标签，如A主页，B详情页
     */
    public <T> void remove(Object tag, Class<T> type) {
        if(tag == null) {
            return;
        }
        removeObservable(tag, type);
        removeSubscribers(tag, type);
    }

    /**
     * 是否已经存在tag的观察者
     *
     * @param tag 主题标签，如A主页，B详情页
     * @return 是否已经存在tag的观察者
     */
    public <T> boolean hasObservable(Object tag, Class<T> type) {
        if(tag == null) {
            return false;
        }
        if(type == null) {
            return false;
        }
        ConcurrentHashMap<Class, Observable> obMap = observables.get(tag);
        if (obMap == null) {
            return false;
        }
        return obMap.get(type) != null;
    }

    /**
     * Null objects are dropped. Subscribers without observeOn receive the event synchronously on
     * the caller's thread.
     */
    public void publish(Object o) {
        if(o == null) {
            return;
        }
        subject.onNext(o);
    }

    /**
     * Same as remove(tag, null): every class under the tag is cleared.
     */
    public <T> void unregister(Object tag) {
        remove(tag, null);
    }
}
