/*
 * Declares a callback that receives a field name and its value.
 */
package app.reflect;

public interface ValueSink {
    void accept(String fieldName, Object value);
}
