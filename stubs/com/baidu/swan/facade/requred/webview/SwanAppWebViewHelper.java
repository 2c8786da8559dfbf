// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the runtime's web engine (Sailor) set-up. There is no native engine here to preload.
package com.baidu.swan.facade.requred.webview;

public final class SwanAppWebViewHelper {
    private SwanAppWebViewHelper() {
    }

    public static void preloadSailor() {
    }
}
