package app.queue;

import Of.g_2;

public interface PollableQueue<T>  extends Queue<T>{
    /**
     * Overrides Queue.poll without throws Exception, so callers need no catch block.
     */
    @Override
    @g_2
    T poll();
}
