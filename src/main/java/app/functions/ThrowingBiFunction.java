/*
 * A two-argument function with inputs and result marked non-null, which may throw.
 */
package app.functions;

import io.reactivex.annotations.NonNull;

public interface ThrowingBiFunction<T1, T2, R> {
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
