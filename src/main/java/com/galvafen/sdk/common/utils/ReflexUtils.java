/*
 * Reflection helpers. One creates an object by class name through its no-argument constructor. The
 * others call a method by name, either with given parameter types or by matching the arguments.
 */
package com.galvafen.sdk.common.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class ReflexUtils {

    public static Object newInstance(String className) throws Exception {
        // getDeclaredConstructor also finds a non-public constructor, but newInstance then fails
        // unless it is accessible from here. Every failure is thrown to the caller.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * Calls the public method with exactly these parameter types.
     */
    public static Object invokeMethod(Object obj, String methodName, Class<?>[] paramsTypes, Object[] paramsValues) throws Exception {
        return obj.getClass().getMethod(methodName, paramsTypes).invoke(obj, paramsValues);
    }

    /**
     * Calls the first public method of that name whose parameters take these arguments; an int
     * parameter takes an Integer, and so on.
     */
    public static Object invokeMethod(Object obj, String methodName, Object... args) throws Exception {
        // getMethods returns methods in no fixed order, so when several overloads accept the
        // arguments, which one runs may vary.
        for (Method method : obj.getClass().getMethods()) {
            if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
                return method.invoke(obj, args);
            }
        }
        throw new NoSuchMethodException(obj.getClass().getName() + "." + methodName);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument matches any parameter that is not primitive. For example, arguments
            // (5, null) fit parameters (int, String) but not (int, long).
            if (args[i] == null ? types[i].isPrimitive() : !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The wrapper class of a primitive type (the class of its default value in an array).
     */
    private static Class<?> box(Class<?> type) {
        // For int, a one-element int array holds 0, and Array.get returns it boxed as an Integer,
        // so the result is Integer.class.
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }
}
