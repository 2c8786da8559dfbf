/*
 * Reflective access to the hidden phone window class: the class itself and a handle on its static
 * window manager field.
 */
package reflect.system.com.android.internal.policy;

import reflect.RefClass;
import reflect.RefStaticField;

/**
 * Handles on the hidden members of com.android.internal.policy.PhoneWindow.
 */
public class PhoneWindow {
    public static Class<?> TYPE = RefClass.load(PhoneWindow.class, "com.android.internal.policy.PhoneWindow");
    public static RefStaticField<Object> sWindowManager;
}
