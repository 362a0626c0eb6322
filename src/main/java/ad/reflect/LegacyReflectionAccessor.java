/*
 * Makes a reflected member accessible by calling setAccessible(true) directly; ReflectionAccessor
 * picks it below Java 9.
 */
package ad.reflect;

import java.lang.reflect.AccessibleObject;

final class LegacyReflectionAccessor extends ReflectionAccessor {
    LegacyReflectionAccessor() {}

    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
