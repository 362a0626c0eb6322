/*
 * Builds the executor WorkerManager gives WorkManager for both work and internal tasks. Nothing
 * queues: with a SynchronousQueue and an unbounded maximum, each task takes an idle thread or
 * starts a new one, and threads above the core size end after 60 idle seconds.
 */
package com.brivatix.core.worker;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class IoThreadPool extends ThreadPoolExecutor {

    // Base factor between 2 and 6, preferably 1 less than the number of available cores;
    // the core pool size is three times that plus one
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 cores, min(7, 6) is 6, giving 19 threads; with 2 cores, max(2, 1) is 2, giving 7.
     */
    public static final int CORE_POOL_SIZE = 3 * Math.max(2, Math.min(cpuCount - 1, 6)) + 1;

    public IoThreadPool() {
        super(CORE_POOL_SIZE, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new NamedThreadFactory("IO"));
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so each factory gets its own pool number, giving names like "IO-1-Thread-3".
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public NamedThreadFactory(String prefix) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = prefix +
                    "-" + poolNumber.getAndIncrement() +
                    "-Thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A new thread inherits daemon status and priority from the thread creating it, so
            // both are reset below.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
