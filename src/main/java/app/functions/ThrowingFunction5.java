/*
 * A five-argument function: applyFive takes non-null inputs, returns a non-null value, and may
 * throw.
 */
package app.functions;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction5<T1, T2, T3, T4, T5, R> {
    @NonNull
    R applyFive(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5) throws Exception;
}
