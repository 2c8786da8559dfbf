package reflect;

import com.baidu.veloce.util.reflect.ReflectUtil;

/**
 * An instance method of a framework class, found by name and arguments at the call; null when it
 * is absent or fails.
 */
public class RefMethod<T> {
    private final Class<?> clazz;
    private final String name;

    RefMethod(Class<?> clazz, String name) {
        this.clazz = clazz;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public T call(Object target, Object... args) {
        try {
            return clazz != null ? (T) ReflectUtil.findMethod(clazz, name, args).invoke(target, args) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
