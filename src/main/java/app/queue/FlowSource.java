package app.queue;

import io.reactivex.SingleSource;

public interface FlowSource <T> {
    /**
     * One accessor, source(), returning a SingleSource over this interface's T.
     */
    SingleSource<T> source();
}
