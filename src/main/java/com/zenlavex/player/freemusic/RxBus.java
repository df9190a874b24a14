/*
 * Singleton built on a PublishSubject wrapped for serialized delivery: post pushes any object,
 * observe filters by class, and owners group their subscriptions so one unregister call ends them
 * all.
 */
package com.zenlavex.player.freemusic;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Process-wide event bus. Subscriptions are kept per owner so unregister(owner) drops all of them.
 */
public class RxBus {

    /**
     * volatile, so the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile RxBus instance;

    /**
     * Serialized, so posts from several threads reach subscribers one at a time; a PublishSubject
     * delivers only events posted after subscribing.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Object, CompositeSubscription> subscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        // ofType also passes instances of subclasses, cast to eventType.
        return bus.ofType(eventType);
    }

    /**
     * Synchronized because the HashMap is shared; the owner stays referenced until unregister
     * removes it.
     */
    public synchronized void addSubscription(Object owner, Subscription subscription) {
        CompositeSubscription composite = subscriptions.get(owner);
        if (composite == null) {
            composite = new CompositeSubscription();
            subscriptions.put(owner, composite);
        }
        composite.add(subscription);
    }

    public synchronized void unregister(Object owner) {
        CompositeSubscription composite = subscriptions.remove(owner);
        if (composite != null) {
            // Unsubscribing the composite ends every subscription added for that owner.
            composite.unsubscribe();
        }
    }
}
