package reflect;

/**
 * A static field of a framework class; get gives null when it is absent.
 */
public class RefStaticField<T> {
    private final RefField<T> field;

    RefStaticField(Class<?> clazz, String name) {
        field = new RefField<>(clazz, name);
    }

    public T get() {
        return field.get(null);
    }

    public void set(T value) {
        field.set(null, value);
    }
}
