package reflect.system.android.webkit;

import reflect.RefClass;
import reflect.RefStaticMethod;

/**
 * Handles on the hidden members of android.webkit.WebViewFactory.
 */
public class WebViewFactory {
    public static Class<?> TYPE = RefClass.load(WebViewFactory.class, "android.webkit.WebViewFactory");
    public static RefStaticMethod<Object> getUpdateService;
}
