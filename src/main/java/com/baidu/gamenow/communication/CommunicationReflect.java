/*
 * Resolves short class names into classes by reflection: a class in a fixed package holds a String
 * field named value, read from a new instance and loaded as the real class name.
 */
package com.baidu.gamenow.communication;

import java.lang.reflect.Field;

public final class CommunicationReflect {
    public static String providerClassName(String className) {
        return "com.baidu.gamenow.apt.communication.provider." + className;
    }

    public static Class loadCallbackClass(String className)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InstantiationException {
        Field field;

        Class<?> callbackClass =
                Class.forName("com.baidu.gamenow.apt.communication.callback." + className);

        field = callbackClass.getDeclaredField("value");
        field.setAccessible(true);

        // newInstance needs an accessible no-argument constructor, and the value field is read
        // from that instance.
        String realClassName =
                (String) field.get(callbackClass.newInstance());
        return Class.forName(realClassName);
    }

    public static Class resolveProviderClass(Class cls)
            throws NoSuchFieldException, IllegalAccessException, InstantiationException {
        Field field = cls.getDeclaredField("value");
        field.setAccessible(true);
        try {
            return Class.forName((String) field.get(cls.newInstance()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
