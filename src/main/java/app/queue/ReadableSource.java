package app.queue;

import Kf.H_2;

public interface ReadableSource <T> {
    /**
     * Same source() name as the other source interfaces, returning H_2 of T.
     */
    H_2<T> source();
}
