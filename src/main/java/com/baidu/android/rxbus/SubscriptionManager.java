package com.baidu.android.rxbus;

import e.c.b_2;
import e.e_2;
import e.i.c_2;
import e.k;
import e.l;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SubscriptionManager {

    private ConcurrentHashMap<Object, ConcurrentHashMap<Class, e_2>> observables =
            new ConcurrentHashMap<>();

    private ConcurrentHashMap<Object, ConcurrentHashMap<Class, List<k>>> subscribers =
            new ConcurrentHashMap<>();

    private final c_2<Object,Object> subject = new c_2<>(e.i.b_2.chq());

    private class TagSubscription implements l {
        private boolean unsubscribed;
        private l downstream;
        private Object mTag;
        private Class eventType;

        public TagSubscription(Object tag, Class type, l subscription) {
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

    private class TagOnSubscribe<T> implements e_2.b_2 {

        final Object tag;
        final Class<T> type;

        TagOnSubscribe(Object tag, Class<T> type) {
            this.tag = tag;
            this.type = type;
        }

        public k<? super T> subscribe(final k<? super T> subscriber) {
            ConcurrentHashMap<Class, List<k>> map = subscribers.get(tag);
            if(map == null) {
                final ConcurrentHashMap<Class, List<k>> newMap = new ConcurrentHashMap<>();
                map = subscribers.putIfAbsent(tag, newMap);
                if (map == null) {
                    map = newMap;
                }
            }
            List<k> list = map.get(type);
            if(list == null) {
                final List<k> newList = new ArrayList<>();
                list = map.putIfAbsent(type, newList);
                if (list == null) {
                    list = newList;
                }
            }
            k wrapper = new k<T>() {
                @Override
                public void in() {
                    if(!subscriber.isUnsubscribed()) {
                        subscriber.in();
                    }
                }

                @Override
                public void j(T t) {
                    if(!subscriber.isUnsubscribed()) {
                        subscriber.j(t);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            };
            wrapper.b(new TagSubscription(tag, type, subscriber));
            list.add(wrapper);
            return wrapper;
        }

        @Override
        public Object call(Object o) {
            return subscribe((k) o);
        }
    }

    private SubscriptionManager() {
    }

    private static volatile SubscriptionManager instance;

    private <T> e_2<T> createObservable(final Object tag, final Class<T> type) {
        return subject.au(type)
                .a(new TagOnSubscribe(tag, type))
                .cfN()
                .b(new b_2<T>() {
                    @Override
                    public void call(T t) {
                        // nothing to do
                    }
                })
                .cfP();
    }

    private <T> void removeObservable(Object tag, Class<T> type) {
        ConcurrentHashMap<Class, e_2> obMap = observables.get(tag);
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

    private <T> void removeSubscribers(Object tag, Class<T> type) {
        ConcurrentHashMap<Class, List<k>> subMap = subscribers.get(tag);
        if (subMap != null) {
            if (type != null) {
                List<k> subscriberList = subMap.remove(type);
                if (subscriberList != null) {
                    for (k ks : subscriberList) {
                        if (ks != null && !ks.isUnsubscribed()) {
                            ks.unsubscribe();
                        }
                    }
                    subscriberList.clear();
                }
            } else {
                subMap = subscribers.remove(tag);
                if (subMap != null) {
                    Collection<List<k>> values = subMap.values();
                    if (values != null && !values.isEmpty()) {
                        for (List<k> ksList : values) {
                            if (ksList != null && !ksList.isEmpty()) {
                                for (k ks : ksList) {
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
    public <T> e_2<T> getObservable(Object tag, Class<T> type) {
        e_2<T> observable = null;
        if(tag == null || type == null) {
            return observable;
        }
        ConcurrentHashMap<Class, e_2> obMap = observables.get(tag);
        if(obMap == null) {
            final ConcurrentHashMap<Class, e_2> newMap = new ConcurrentHashMap<>();
            obMap = observables.putIfAbsent(tag, newMap);
            if (obMap == null) {
                obMap = newMap;
            }
        }
        observable = obMap.get(type);
        if (observable == null) {
            final e_2<T> newOb = createObservable(tag, type);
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
        ConcurrentHashMap<Class, e_2> obMap = observables.get(tag);
        if (obMap == null) {
            return false;
        }
        return obMap.get(type) != null;
    }

    public void publish(Object o) {
        if(o == null) {
            return;
        }
        subject.j(o);
    }

    public <T> void unregister(Object tag) {
        remove(tag, null);
    }
}
