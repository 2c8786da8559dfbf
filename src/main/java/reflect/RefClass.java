package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the static RefField / RefMethod handles of a mirror class with the members of the same
 * name in a framework class. A member the framework class lacks gets a handle that does nothing.
 */
public class RefClass {
    /**
     * Returns the framework class, or null when it does not exist on this system.
     */
    public static Class<?> load(Class<?> mirror, String realClassName) {
        Class<?> real;
        try {
            real = Class.forName(realClassName, false, RefClass.class.getClassLoader());
        } catch (Throwable e) {
            real = null;
        }
        for (Field f : mirror.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                if (f.getType() == RefField.class) {
                    f.set(null, new RefField<>(real, f.getName()));
                } else if (f.getType() == RefStaticField.class) {
                    f.set(null, new RefStaticField<>(real, f.getName()));
                } else if (f.getType() == RefMethod.class) {
                    f.set(null, new RefMethod<>(real, f.getName()));
                } else if (f.getType() == RefStaticMethod.class) {
                    f.set(null, new RefStaticMethod<>(real, f.getName()));
                }
            } catch (IllegalAccessException e) {
                // a final handle stays as it is
            }
        }
        return real;
    }
}
