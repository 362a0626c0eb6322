/*
 * Extends TypeSupport with a per-field Type lookup keyed by owner object and field name.
 */
package app.reflect;

import java.lang.reflect.Type;

public interface FieldTypeResolver
        extends TypeSupport {
    Type resolveFieldType(Object owner, String fieldName);
}
