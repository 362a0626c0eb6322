/*
 * Wraps Java reflection to read declared fields, call declared instance or static methods, and
 * build objects from class names. Each accessor that forces accessibility saves the previous flag
 * and restores it in a finally block, so the Field, Method or Constructor object is left as it was
 * found. Lookups use the getDeclared variants, so only members declared on the exact class are
 * found, not inherited ones. The name-based invoke and instantiate helpers resolve classes through
 * forName, log a ClassNotFoundException and return null.
 */
package app.util2;

import android.text.TextUtils;

import logging.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Reflector {
    public static Object getFieldValue(Object object, String key) throws NoSuchFieldException, IllegalAccessException {
        Assert.assertNotNull(object);
        Assert.assertNotEmpty(key);
        Class<?> clazz = object.getClass();
        // Looks only at fields declared on the runtime class itself; a field from a superclass
        // raises NoSuchFieldException.
        Field f1 = clazz.getDeclaredField(key);
        boolean access = f1.isAccessible();
        try {
            if (!access) {
                f1.setAccessible(true);
            }
            return f1.get(object);
        } finally {
            // Runs even when get throws, so the field's accessibility flag always returns to its
            // prior state.
            f1.setAccessible(access);
        }
    }

    public static Object invokeMethod(Object instance, String methodName, Class<?>[] parameterTypes,
                                      Object[] args) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Assert.assertNotNull(instance);
        Assert.assertNotEmpty(methodName);
        Class<?> kl = instance.getClass();
        // parameterTypes must match the declared signature exactly, with no widening or boxing
        // lookup.
        Method method = kl.getDeclaredMethod(methodName, parameterTypes);
        boolean accessible = method.isAccessible();
        {
            try {
                if (!accessible) {
                    method.setAccessible(true);
                }
                // An exception thrown by the target method arrives wrapped in
                // InvocationTargetException.
                return method.invoke(instance, args);
            } finally {
                method.setAccessible(accessible);
            }
        }
    }

    public static Object invokeStaticMethod(Class cls, String methodName, Class<?>[] parameterTypes,
                                            Object[] args) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        boolean accessible = method.isAccessible();
        {
            try {
                if (!accessible) {
                    method.setAccessible(true);
                }
                // Passes a null receiver; if the named method is not static, Method.invoke throws
                // NullPointerException.
                return method.invoke(null, args);
            } finally {

                method.setAccessible(accessible);
            }
        }
    }

    /**
     * A missing class yields null rather than an exception. That null cannot be told apart from a
     * static method that returns null or void.
     */
    public static Object invokeStaticMethodByName(String name, String methodName, Class<?>[] parameterTypes,
                                                  Object[] args) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Assert.assertNotNull(name);
        Assert.assertNotEmpty(methodName);
        Class<?> cls;
        try {
            cls = forName(name);
        } catch (ClassNotFoundException e) {
            cls = null;
            LogUtil.logError("Reflector", "createInstanceOfClassByClazzName name = " + name + ",  exception = " + e.getMessage());
        }
        if (cls != null) {
            return invokeStaticMethod(cls, methodName, parameterTypes, args);
        }
        return null;
    }

    // Returns null when the class can't be loaded or instantiated.
    public static Object newInstanceByName(String name,Object[] args,Class<?>... parameterTypes) {
        if (TextUtils.isEmpty(name)){
            return null;
        }
        Class<?> cls;
        try {
            cls = forName(name);
        } catch (ClassNotFoundException e) {
            cls = null;
            LogUtil.logError("Reflector", "createInstanceOfClassByClazzName name = " + name + ",  exception = " + e.getMessage());
        }
        if (cls != null) {
            Object instance = null;
            try {
                // A null args takes the no-arg path through Class.newInstance and ignores
                // parameterTypes. Otherwise the declared constructor matching parameterTypes is
                // used, even if it is private.
                if (args == null) {
                    instance = cls.newInstance();
                } else {
                    Constructor<?> constructor = cls.getDeclaredConstructor(parameterTypes);
                    boolean access = constructor.isAccessible();
                    try {
                        if (!access) {
                            constructor.setAccessible(true);
                        }
                        instance = constructor.newInstance(args);
                    } catch (Exception e) {
                        // instantiation failed; instance stays null
                    } finally {
                        constructor.setAccessible(access);
                    }
                }
            } catch (Exception e) {
                // constructor lookup or default instantiation failed
            }
            // Failures in constructor lookup or construction are swallowed. A null result
            // therefore doesn't say whether the class was missing or construction failed.
            return instance;
        }
        return null;
    }

    public static Class<?> forName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * Catching Throwable makes linkage errors and static-initializer errors report false too.
     * Class.forName initializes the class, so this check can run its static initializer.
     */
    public static boolean isClassAvailable(String className) {
        try {
            forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
