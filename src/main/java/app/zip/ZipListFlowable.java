/*
 * Merges the lists emitted by each rail of a ParallelFlowable into one Flowable by repeatedly
 * emitting the smallest head element among them. Each rail gets a ZipInnerSubscriber that requests
 * without bound and passes every list to a shared ZipCoordinator, which stores it in that rail's
 * row slot. Emission starts only after each rail has delivered a list and a downstream request is
 * pending. The coordinator's own AtomicInteger value serves as the work counter that keeps drain
 * to a single running loop across requests, list arrivals, errors and cancellation.
 */
package app.zip;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Merges the sorted lists of a ParallelFlowable into a single sorted sequence of elements.
 * Similar to the merge step of the merge-sort algorithm
 */
public final class ZipListFlowable<T> extends Flowable<T> {

    final ParallelFlowable<List<T>> source;

    final Comparator<? super T> comparator;

    public ZipListFlowable(ParallelFlowable<List<T>> source, Comparator<? super T> comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        ZipCoordinator<T> zc = new ZipCoordinator<>(s, source.parallelism(), comparator);

        // Downstream receives the coordinator before the rails are subscribed, so it can request
        // or cancel before any list arrives.
        s.onSubscribe(zc);

        // The inners array has exactly parallelism entries, which is the length
        // ParallelFlowable.subscribe expects.
        source.subscribe(zc.inners);
    }


    static final class ZipInnerSubscriber<T> extends AtomicReference<Subscription>
            implements FlowableSubscriber<List<T>> {

        private static final long serialVersionUID = 6751017204873808094L;

        final ZipCoordinator<T> parent;

        final int index;

        ZipInnerSubscriber(ZipCoordinator<T> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests Long.MAX_VALUE from the rail because each rail delivers whole lists that
            // are buffered, not individual elements.
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }

        void cancel() {
            SubscriptionHelper.cancel(this);
        }

        @Override
        public void onNext(List<T> t) {
            parent.collectList(t, index);
        }

        @Override
        public void onError(Throwable t) {
            parent.onInnerError(t);
        }

        /**
         * Rail completion is ignored; the coordinator decides when to start from the count of
         * delivered lists, and when to finish from its row indices.
         */
        @Override
        public void onComplete() {
        }
    }

    static final class ZipCoordinator<T> extends AtomicInteger
            implements Subscription {

        private static final long serialVersionUID = 3481980673745556697L;

        final Subscriber<? super T> downstream;

        final ZipInnerSubscriber<T>[] inners;

        final List<T>[] rows;

        /**
         * indices[k] is the position of the next unemitted element in rows[k]; a row is exhausted
         * once its index equals the list size.
         */
        final int[] indices;

        final Comparator<? super T> comparator;

        volatile boolean cancelled;

        final AtomicLong requested = new AtomicLong();

        /**
         * Counts rails that have not yet delivered a list; it starts at n and drain is first
         * triggered when it reaches zero.
         */
        final AtomicInteger remaining = new AtomicInteger();

        final AtomicReference<Throwable> error = new AtomicReference<>();

        @SuppressWarnings("unchecked")
        ZipCoordinator(Subscriber<? super T> downstream, int n,
                       Comparator<? super T> comparator) {
            this.downstream = downstream;
            this.comparator = comparator;
            ZipInnerSubscriber<T>[] inners = new ZipInnerSubscriber[n];

            for (int i = 0; i < n; i++) {
                inners[i] = new ZipInnerSubscriber<>(this, i);
            }

            this.inners = inners;
            this.rows = new List[n];
            this.indices = new int[n];

            remaining.lazySet(n);
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                // Until every list has arrived, requests only accumulate, because drain reads each
                // row and needs all of them filled.
                if (remaining.get() == 0) {
                    drain();
                }
            }
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;

                cancelAll();

                // If no drain is running, cancel clears the rows itself; otherwise the increment
                // forces the running loop into another pass, where it sees cancelled and clears
                // them.
                if (getAndIncrement() == 0) {
                    Arrays.fill(rows, null);
                }
            }
        }

        void cancelAll() {
            for (ZipInnerSubscriber<T> inner : inners) {
                inner.cancel();
            }
        }

        void drain() {
            // Only the caller that moves the counter from 0 runs the loop; every other caller's
            // increment is picked up later as a missed pass.
            if (getAndIncrement() != 0) {
                return;
            }

            Subscriber<? super T> a = downstream;
            List<T>[] lists = rows;
            int[] indices = this.indices;
            int n = indices.length;
            int missed = 1;

            for (; ; ) {

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    if (cancelled) {
                        Arrays.fill(lists, null);
                        return;
                    }

                    Throwable ex = error.get();
                    if (ex != null) {
                        cancelAll();

                        Arrays.fill(lists, null);

                        a.onError(ex);
                        return;
                    }

                    T min = null;
                    int minIndex = -1;

                    // Scans the rows for the smallest head, skipping exhausted rows. For rows
                    // [1,4] and [2,3] at indices 0,0, the heads 1 and 2 give 1, and indices[0]
                    // becomes 1; the next scan compares 4 and 2 and emits 2.
                    for (int k = 0; k < n; k++) {
                        List<T> list = lists[k];
                        int idx = indices[k];

                        boolean sizeEquals = list.size() == idx;

                        if (sizeEquals) {
                            continue;
                        }
                        T t = list.get(idx);

                        boolean curLess;

                        if (min == null) {
                            curLess = true;
                        } else {
                            try {
                                // The head replaces min only when it is strictly smaller, so on
                                // ties the row with the lower index is emitted first.
                                curLess = comparator.compare(min, t) > 0;
                            } catch (Throwable exc) {
                                Exceptions.throwIfFatal(exc);

                                cancelAll();

                                Arrays.fill(lists, null);

                                // If an error was already recorded, the comparator failure goes to
                                // RxJavaPlugins and the recorded error is the one sent downstream.
                                if (!error.compareAndSet(null, exc)) {
                                    RxJavaPlugins.onError(exc);
                                }

                                a.onError(error.get());
                                return;
                            }
                        }
                        if (curLess) {
                            min = t;
                            minIndex = k;
                        }
                    }

                    // No head was found, meaning every row is exhausted, so the merge completes.
                    if (min == null) {
                        Arrays.fill(lists, null);

                        a.onComplete();
                        return;
                    }

                    a.onNext(min);
                    indices[minIndex]++;

                    e++;
                }

                // Once the request is used up, terminal states are still checked so completion
                // needs no extra request; with a request of 2 and two elements in total,
                // onComplete follows the second onNext immediately.
                if (e == r) {
                    if (cancelled) {
                        Arrays.fill(lists, null);
                        return;
                    }

                    Throwable ex = error.get();
                    if (ex != null) {
                        cancelAll();

                        Arrays.fill(lists, null);

                        a.onError(ex);
                        return;
                    }

                    boolean empty = true;
                    for (int k = 0; k < n; k++) {
                        List<T> list = lists[k];
                        int idx = indices[k];

                        if (idx != list.size()) {
                            empty = false;
                            break;
                        }
                    }

                    if (empty) {
                        Arrays.fill(lists, null);

                        a.onComplete();
                        return;
                    }
                }

                if (e != 0) {
                    // Long.MAX_VALUE marks an unbounded request, which is never decremented.
                    if (r != Long.MAX_VALUE) {
                        requested.addAndGet(-e);
                    }
                }
                // If no other signal arrived during this pass, the counter drops to zero and the
                // loop exits; otherwise it runs again with the newer count.
                int w = get();
                if (w == missed) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        void collectList(List<T> list, int index) {
            rows[index] = list;

            if (remaining.decrementAndGet() == 0) {
                drain();
            }
        }

        void onInnerError(Throwable ex) {
            // The first error wins and is delivered through drain; a later, different error can no
            // longer reach downstream, so it goes to RxJavaPlugins.
            if (error.compareAndSet(null, ex)) {
                drain();
            } else {
                Throwable err = error.get();
                if (ex != err) {
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
