package reflect;

/**
 * A static method of a framework class; null when it is absent or fails.
 */
public class RefStaticMethod<T> {
    private final RefMethod<T> method;

    RefStaticMethod(Class<?> clazz, String name) {
        method = new RefMethod<>(clazz, name);
    }

    public T call(Object... args) {
        return method.call(null, args);
    }
}
