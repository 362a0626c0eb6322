/*
 * Narrows poll from Queue: it may return null and declares no checked exception.
 */
package app.queue;

import io.reactivex.annotations.Nullable;

public interface PollableQueue<T>  extends Queue<T>{
    @Override
    @Nullable
    T poll();
}
