/*
 * An action that cancels something, where cancel may throw any checked Exception.
 */
package app.functions;

public interface Cancellable {
    void cancel() throws Exception;
}
