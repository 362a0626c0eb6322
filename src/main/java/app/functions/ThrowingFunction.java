/*
 * A single-argument function that may throw; the input is marked non-null but the result is not.
 */
package app.functions;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction<T, R> {
    R apply(@NonNull T value) throws Exception;
}
