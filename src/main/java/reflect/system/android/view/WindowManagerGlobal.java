package reflect.system.android.view;

import reflect.RefClass;
import reflect.RefStaticField;

/**
 * Handles on the hidden members of android.view.WindowManagerGlobal (API 17 on).
 */
public class WindowManagerGlobal {
    public static Class<?> TYPE = RefClass.load(WindowManagerGlobal.class, "android.view.WindowManagerGlobal");
    public static RefStaticField<Object> sWindowManagerService;
}
