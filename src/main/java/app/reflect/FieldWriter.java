/*
 * Extends TypeSupport with a callback that receives an owner, a field name and a value to assign.
 */
package app.reflect;

public interface FieldWriter
        extends TypeSupport {
    void assign(Object owner, String fieldName, Object value);
}
