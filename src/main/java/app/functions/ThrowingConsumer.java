/*
 * A single-argument consumer that may throw; its argument carries no nullness annotation.
 */
package app.functions;

public interface ThrowingConsumer<T> {
    void accept(T value) throws Exception;
}
