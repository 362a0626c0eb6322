/*
 * Consumes a primitive long without boxing and may throw any checked Exception.
 */
package app.functions;

public interface ThrowingLongConsumer {
    void accept(long value) throws Exception;
}
