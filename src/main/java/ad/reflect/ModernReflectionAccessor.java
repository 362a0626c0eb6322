package ad.reflect;

import java.lang.reflect.AccessibleObject;

/** Makes members accessible on Java 9 and later, where the module system can refuse it. */
final class ModernReflectionAccessor extends ReflectionAccessor {
    ModernReflectionAccessor() {}

    @Override
    public void makeAccessible(AccessibleObject ao) {
        try {
            ao.setAccessible(true);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Can't make " + ao + " accessible", e);
        }
    }
}
