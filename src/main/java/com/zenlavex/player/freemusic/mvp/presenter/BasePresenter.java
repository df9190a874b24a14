/*
 * Gives presenters one way to run work off the main thread and bring its outcome back to the view.
 * A subclass calls load with a Callable or an Observable and a Delivery. The work runs on an io
 * thread, and its result or error is observed on the main thread. The Delivery's deliver or fail
 * is then called with the view attached at that moment. Every started load is kept in one
 * composite so that detachView or cancel can stop it. attachView must come before load, since load
 * starts nothing without a view.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the loads still running for it; detaching cancels them.
 */
public abstract class BasePresenter<V> {
    /**
     * Every subscription that load starts is added here; clear and remove unsubscribe whatever
     * they take out.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // clear, unlike unsubscribe, leaves the composite open, so loads started after a later
        // attachView are still tracked and can still be cancelled.
        subscriptions.clear();
        view = null;
    }

    /**
     * Runs the work on the io thread and hands its result to the view on the main thread, if a
     * view is still attached then. Does nothing (and returns null) while no view is attached.
     */
    protected <T> Subscription load(Callable<T> work, Delivery<V, T> delivery) {
        return load(Observable.fromCallable(work), delivery);
    }

    protected <T> Subscription load(Observable<T> work, final Delivery<V, T> delivery) {
        // With no view, nothing is subscribed and the caller gets null, which cancel accepts as a
        // no-op.
        if (view == null) {
            return null;
        }
        Subscription subscription = work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        // Checked again on the main thread, so a result already queued when
                        // detachView ran is dropped instead of being handed to a null view.
                        if (view != null) {
                            delivery.deliver(view, result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            delivery.fail(view);
                        }
                    }
                });
        // Added so that detachView and cancel can stop this load while it is still running.
        subscriptions.add(subscription);
        return subscription;
    }

    /**
     * Cancels one load, e.g. a search overtaken by a newer one.
     */
    protected void cancel(Subscription subscription) {
        if (subscription != null) {
            // CompositeSubscription.remove also unsubscribes, so a result still pending for this
            // load never reaches the view.
            subscriptions.remove(subscription);
        }
    }

    /**
     * What the view gets from a load.
     */
    protected abstract static class Delivery<V, T> {
        protected abstract void deliver(V view, T result);

        /**
         * The work failed; the view is left as it is unless overridden.
         */
        protected void fail(V view) {
        }
    }

    /**
     * A list for a view with an empty state: an empty list or a failed load shows the empty view.
     */
    protected abstract static class ListDelivery<V, T> extends Delivery<V, List<T>> {
        protected abstract void showList(V view, List<T> list);

        protected abstract void showEmpty(V view);

        @Override
        protected void deliver(V view, List<T> list) {
            // Example: a load returning [] calls showEmpty, and one returning [a, b] calls
            // showList with both.
            if (list.isEmpty()) {
                showEmpty(view);
            } else {
                showList(view, list);
            }
        }

        @Override
        protected void fail(V view) {
            showEmpty(view);
        }
    }
}
