package app.queue;

import Of.f_2;
import Of.g_2;

public interface Queue<T> {
    void clear();

    /**
     * Item comparison goes through the queue, taking both items as arguments.
     */
    boolean equalItems(@f_2 T first, @f_2 T second);

    boolean isEmpty();

    boolean offer(@f_2 T item);

    /**
     * Declared to throw any Exception; PollableQueue narrows this away.
     */
    @g_2
    T poll() throws Exception;
}
