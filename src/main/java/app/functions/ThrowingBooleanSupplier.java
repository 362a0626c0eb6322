/*
 * Supplies a boolean on demand and may throw any checked Exception.
 */
package app.functions;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
