/*
 * Reflective access to the hidden web view update service interface: its class and a
 * String-returning method handle.
 */
package reflect.system.android.webkit;

import reflect.RefClass;
import reflect.RefMethod;

/**
 * Handles on the hidden android.webkit.IWebViewUpdateService.
 */
public class IWebViewUpdateService {
    public static Class<?> TYPE = RefClass.load(IWebViewUpdateService.class, "android.webkit.IWebViewUpdateService");
    public static RefMethod<String> getCurrentWebViewPackageName;
}
