/*
 * Picks one accessor implementation once, at class load, from the running major Java version. It
 * uses the legacy one below 9 and ModernReflectionAccessor otherwise, and getInstance returns that
 * shared instance.
 */
package ad.reflect;

import platform.VastMediaFile;

import java.lang.reflect.AccessibleObject;

/**
 * 反射java1.8和1.9以上
 */
public abstract class ReflectionAccessor {

    private static final ReflectionAccessor instance = VastMediaFile.getMajorJavaVersion() < 9 ? new LegacyReflectionAccessor()
            : new ModernReflectionAccessor();

    public ReflectionAccessor() {
    }

    public static ReflectionAccessor getInstance() {
        return instance;
    }

    public abstract void makeAccessible(AccessibleObject object);
}
