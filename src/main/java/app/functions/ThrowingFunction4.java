/*
 * A four-argument function with non-null inputs and result, whose applyFour may throw any checked
 * Exception.
 */
package app.functions;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction4<T1, T2, T3, T4, R> {
    @NonNull
    R applyFour(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4) throws Exception;
}
