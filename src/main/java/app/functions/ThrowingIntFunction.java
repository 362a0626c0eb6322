/*
 * Maps a primitive int, without boxing, to a non-null object, and may throw.
 */
package app.functions;

import io.reactivex.annotations.NonNull;

public interface ThrowingIntFunction<T> {
    @NonNull
    T apply(int value) throws Exception;
}
