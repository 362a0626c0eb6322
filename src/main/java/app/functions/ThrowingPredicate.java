/*
 * A single-argument boolean test on a value marked non-null that may throw checked exceptions.
 */
package app.functions;

import io.reactivex.annotations.NonNull;

public interface ThrowingPredicate<T> {
    boolean test(@NonNull T value) throws Exception;
}
