package reflect.system.android.os;

import reflect.RefClass;
import reflect.RefStaticMethod;

/**
 * Handle on android.os.Process.setArgV0(String), which renames the process.
 */
public class Process {
    public static Class<?> TYPE = RefClass.load(Process.class, "android.os.Process");
    public static RefStaticMethod<Void> setArgV0;
}
