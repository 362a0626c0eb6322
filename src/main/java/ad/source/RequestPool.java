/*
 * Holds ActionTracker objects of one type in two blocking queues: pending trackers offered for
 * processing and idle trackers handed out for reuse. pollIdle creates trackers lazily up to
 * maxCount, then waits for one to be offered back.
 */
package ad.source;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RequestPool {
    protected final int type;
    protected final int maxCount;
    /**
     * Queues have no capacity bound, so add never blocks.
     */
    protected final BlockingQueue<ActionTracker> pendingQueue = new LinkedBlockingQueue<>();
    protected final BlockingQueue<ActionTracker> idleQueue = new LinkedBlockingQueue<>();
    protected int createdCount;

    public RequestPool(int type, int maxCount) {
        this.type = type;
        this.maxCount = maxCount;
    }

    public final void offerPending(ActionTracker tracker) {
        pendingQueue.add(tracker);
    }

    public final void offerIdle(ActionTracker tracker) {
        idleQueue.add(tracker);
    }

    public final ActionTracker pollPending(int timeout) throws InterruptedException {
        // Returns null if nothing arrives within timeout milliseconds.
        return pendingQueue.poll(timeout, TimeUnit.MILLISECONDS);
    }

    public final ActionTracker pollIdle(int timeout) throws InterruptedException {
        synchronized (this) {
            // The lock makes the empty check and the increment one step, so concurrent callers
            // create no more than maxCount trackers. With maxCount 2 and both trackers taken, a
            // third caller creates none and waits up to timeout, getting null unless one is
            // offered back.
            if (idleQueue.isEmpty() && this.createdCount < this.maxCount) {
                idleQueue.add(ActionTracker.create(this.type));
                createdCount++;
            }
        }
        return idleQueue.poll(timeout, TimeUnit.MILLISECONDS);
    }
}
