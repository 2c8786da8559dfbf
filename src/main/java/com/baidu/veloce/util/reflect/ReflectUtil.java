/*
 * Looks up fields and methods by name along a class's superclass chain, makes them accessible and
 * reads, writes or invokes them. Callers pass either an object or a Class; classOf picks the class
 * to search, and for a static member the receiver becomes null, so the same call serves both. A
 * missing field surfaces in four forms: null from findField, IllegalAccessException from the
 * get/set pair, NoSuchFieldException from the read/write pair, and false from setFieldValue.
 */
package com.baidu.veloce.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes fields and calls methods by name, hidden ones included. A Class as target
 * means its static members. Fields and methods are looked up in the class and its superclasses.
 */
public class ReflectUtil {

    /**
     * The field, or null when neither the class nor a superclass declares it.
     */
    public static Field findField(Class<?> clazz, String name) {
        // Walks from the class upward, so a field declared in a subclass hides one of the same
        // name in a superclass.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Made accessible here once, so private and protected fields can be read and
                // written by every caller.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        return null;
    }

    /**
     * A missing field is reported as IllegalAccessException.
     */
    private static Field requireField(Class<?> clazz, String name) throws IllegalAccessException {
        Field f = findField(clazz, name);
        if (f == null) {
            throw new IllegalAccessException("No field " + name + " in " + clazz.getName());
        }
        return f;
    }

    /**
     * The first method of that name whose parameters take the arguments; an argument may also be
     * the parameter's class itself.
     */
    public static Method findMethod(Class<?> clazz, String name, Object... args) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            // getDeclaredMethods has no set order, so when two overloads both accept the arguments
            // either may be picked; a null argument fits any reference parameter.
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i]) && types[i] != args[i]) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        // char is the one primitive left that a parameter can have, since void never appears among
        // parameter types.
        return Character.class;
    }

    private static Class<?> classOf(Object target) {
        return target instanceof Class ? (Class<?>) target : target.getClass();
    }

    private static Object receiver(Object target, Field f) {
        return Modifier.isStatic(f.getModifiers()) ? null : target;
    }

    public static Object getField(Object target, String name) throws IllegalAccessException {
        Field f = requireField(classOf(target), name);
        return f.get(receiver(target, f));
    }

    public static void setField(Object target, String name, Object value) throws IllegalAccessException {
        Field f = requireField(classOf(target), name);
        f.set(receiver(target, f), value);
    }

    /**
     * setField that reports failure by its result instead of throwing.
     */
    public static boolean setFieldValue(Object target, String name, Object value) {
        try {
            setField(target, name, value);
            return true;
        } catch (Exception e) {
            // Also false when the value's type does not fit the field or the field is static and
            // final.
            return false;
        }
    }

    /**
     * getField that reports a missing field as NoSuchFieldException.
     */
    public static Object readField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        // The field is looked up twice, once here to pick the exception type and again inside
        // getField.
        if (findField(classOf(target), name) == null) {
            throw new NoSuchFieldException(name);
        }
        return getField(target, name);
    }

    public static void writeField(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        if (findField(classOf(target), name) == null) {
            throw new NoSuchFieldException(name);
        }
        setField(target, name, value);
    }

    public static Object getStaticFieldValue(Class<?> clazz, String name) throws IllegalAccessException {
        return requireField(clazz, name).get(null);
    }

    public static Object invokeMethod(Object target, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method m = findMethod(classOf(target), name, args);
        // As with fields, a static method is invoked with a null receiver so a Class target works.
        return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return findMethod(clazz, name, args).invoke(null, args);
    }

    /**
     * Every interface of the class and its superclasses, each once.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> clazz) {
        List<Class<?>> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                // Only interfaces named directly by each class in the chain are collected, the
                // class's own first; contains keeps a duplicate from a superclass out.
                if (!result.contains(i)) {
                    result.add(i);
                }
            }
        }
        return result;
    }
}
