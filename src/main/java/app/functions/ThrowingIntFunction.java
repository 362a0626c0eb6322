package app.functions;

import annotations.NonNull;

public interface ThrowingIntFunction<T> {
    @NonNull
    T apply(int value) throws Exception;
}
