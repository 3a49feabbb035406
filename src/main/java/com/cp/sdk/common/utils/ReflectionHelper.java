/*
 * Each public method finds the field by walking from the class up through its superclasses, makes
 * it accessible, then reads or writes it on the receiver or, for static fields, on null.
 */
package com.cp.sdk.common.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes fields, private ones too. Class names without a package are java.net classes.
 */
public class ReflectionHelper {

    private static Class<?> findClass(String className) throws ClassNotFoundException {
        // Any name without a dot gets the java.net prefix: CookieHandler becomes
        // java.net.CookieHandler, while a.B is used as is.
        return Class.forName(className.indexOf('.') < 0 ? "java.net." + className : className);
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only once the walk has passed Object, meaning the name is declared nowhere in
        // the chain.
        throw new NoSuchFieldException(name);
    }

    public static Object getInstanceField(Object receiver, String name) throws Throwable {
        return findField(receiver.getClass(), name).get(receiver);
    }

    public static void setInstanceField(Object receiver, String name, Object value) throws Throwable {
        findField(receiver.getClass(), name).set(receiver, value);
    }

    public static Object getStaticField(String className, String name) throws Throwable {
        return findField(findClass(className), name).get(null);
    }

    public static void setStaticField(String className, String name, Object value) throws Throwable {
        findField(findClass(className), name).set(null, value);
    }
}
