/*
 * Supplies the RxJava scheduler for network work. It is backed by one lazily created pool of five
 * threads with an unbounded queue, and the pool is rebuilt if it has been shut down.
 */
package com.fenreria.sdk;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutors {
    private static volatile ExecutorService executor;

    private static ExecutorService ensureExecutor() {
        // Double-checked creation: the volatile field publishes the new pool to other threads, and
        // the lock is taken on HttpRequests.class.
        if (executor == null || executor.isShutdown()) {
            synchronized (HttpRequests.class) {
                if (executor == null || executor.isShutdown()) {
                    executor = new ThreadPoolExecutor(5, 5,
                            60, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<>());
                }
            }
        }
        return executor;
    }

    public static Scheduler getScheduler() {
        return Schedulers.from(ensureExecutor());
    }
}
