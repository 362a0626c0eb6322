/*
 * Minimal queue contract: items passed in are marked non-null, and poll may return null or throw.
 */
package app.queue;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface Queue<T> {
    void clear();

    boolean equalItems(@NonNull T first, @NonNull T second);

    boolean isEmpty();

    boolean offer(@NonNull T item);

    @Nullable
    T poll() throws Exception;
}
