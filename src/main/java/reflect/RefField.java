package reflect;

import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.Field;

/**
 * An instance field of a framework class; get gives null and set does nothing when it is absent.
 */
public class RefField<T> {
    private Field field;

    RefField(Class<?> clazz, String name) {
        field = clazz != null ? ReflectUtil.findField(clazz, name) : null;
    }

    @SuppressWarnings("unchecked")
    public T get(Object target) {
        try {
            return field != null ? (T) field.get(target) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void set(Object target, T value) {
        try {
            if (field != null) {
                field.set(target, value);
            }
        } catch (Exception e) {
            // absent or not writable
        }
    }
}
