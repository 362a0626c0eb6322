/*
 * A two-argument boolean test, with both arguments marked non-null, that may throw.
 */
package app.functions;

import io.reactivex.annotations.NonNull;

public interface ThrowingBiPredicate<T1, T2> {
    boolean test(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
