/*
 * Reflective access to the runtime's hidden class and its static method that reports the current
 * instruction set.
 */
package reflect.system.dalvik.system;

import reflect.RefClass;
import reflect.RefStaticMethod;

/**
 * Handle on dalvik.system.VMRuntime.getCurrentInstructionSet().
 */
public class VMRuntime {
    public static Class<?> TYPE = RefClass.load(VMRuntime.class, "dalvik.system.VMRuntime");
    public static RefStaticMethod<String> getCurrentInstructionSet;
}
