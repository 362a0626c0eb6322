package app.queue;

import io.reactivex.MaybeSource;

public interface ReadableSource <T> {
    /**
     * Same source() name as the other source interfaces, returning a MaybeSource of T.
     */
    MaybeSource<T> source();
}
