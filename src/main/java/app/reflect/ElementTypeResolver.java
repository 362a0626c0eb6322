/*
 * Extends TypeSupport with a lookup that returns a Type for an owner object and a field name.
 */
package app.reflect;

import java.lang.reflect.Type;

public interface ElementTypeResolver
        extends TypeSupport {
    Type resolveElementType(Object owner, String fieldName);
}
