/*
 * Base for Runnable work that optionally renames its thread and sleeps, then calls execute and
 * hands any failure to callBack. The HandlerTask variant instead posts its completion to a
 * Handler, which TaskExecutor attaches before running it.
 */
package ads3;

import android.os.Handler;

import java.lang.ref.WeakReference;

import logging.LogUtil;

public abstract class BackgroundTask implements Runnable {
    private long delayMillis;
    private Exception exception;
    private String threadName;

    public abstract void execute() throws Exception;

    public BackgroundTask() {
        this(0);
    }

    public BackgroundTask(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public BackgroundTask(String threadName) {
        this(threadName, 0);
    }

    public BackgroundTask(String threadName, long delayMillis) {
        this.threadName = threadName;
        this.delayMillis = delayMillis;
    }

    public void callBack(Exception e) {
    }

    private void executeTask() {
        try {
            execute();
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("Task", e.toString(), e);
            exception = e;
        } catch (Throwable e) {
            LogUtil.logWarnException("Task", e);
            exception = new RuntimeException(e);
        }
        // Runs after every execution: it gets null on success, otherwise the caught exception,
        // with Errors and other non-Exception throwables wrapped in RuntimeException.
        callBack(exception);
    }

    public void run() {
        if (threadName != null) {
            Thread.currentThread().setName(threadName);
        }
        if (delayMillis > 0) {
            try {
                // An interrupt ends the sleep early and execution still goes ahead.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
            }
        }
        executeTask();
    }

    public static abstract class HandlerTask extends BackgroundTask {
        private long delayMillis;
        private WeakReference<Handler> handlerRef;

        public abstract void onResult();

        public HandlerTask() {
            this(0);
        }

        public HandlerTask(long delayMillis) {
            // Only this class's own delay is set, while the inherited one stays 0, so run never
            // sleeps and this value instead delays the post in callBack.
            this.delayMillis = delayMillis;
        }

        public void attachHandler(Handler handler) {
            handlerRef = new WeakReference(handler);
        }

        /**
         * The exception is ignored; the post happens only if a handler was attached and has not
         * been collected, otherwise completion is dropped.
         */
        public final void callBack(Exception onTaskFinished) {
            final WeakReference<Handler> handlerWeakReference = handlerRef;
            if (handlerWeakReference != null && handlerWeakReference.get() != null) {
                handlerRef.get().postDelayed(new AdContextProvider(this), delayMillis);
            }
        }

        public void execute() {
        }

    }

}
