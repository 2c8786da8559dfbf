package reflect.system.android.view;

import reflect.RefClass;
import reflect.RefStaticField;

/**
 * Handles on the hidden members of android.view.Display (its window manager before API 17).
 */
public class Display {
    public static Class<?> TYPE = RefClass.load(Display.class, "android.view.Display");
    public static RefStaticField<Object> sWindowManager;
}
