/*
 * A three-argument function with non-null inputs and result, whose applyThree may throw.
 */
package app.functions;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction3<T1, T2, T3, R> {
    @NonNull
    R applyThree(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3) throws Exception;
}
