package app.queue;

import Kf.S_2;

public interface FlowSource <T> {
    /**
     * One accessor, source(), returning an S_2 over this interface's T.
     */
    S_2<T> source();
}
