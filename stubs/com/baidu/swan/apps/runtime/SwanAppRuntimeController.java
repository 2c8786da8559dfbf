// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the controller that the runtime creates for the activity of a swan app and hands out through
// SwanAppManagerHolder. The base class does the controller's work; here the app's service counts
// as running once the app is marked running (onAppForeground or markAppRunning, which the runtime
// calls and the stand-in activity does not, so it stays false), and the app has one frame.
package com.baidu.swan.apps.runtime;

import com.baidu.swan.apps.controller.AiBaseController;
import com.baidu.swan.apps.frame.SwanFrame;

public class SwanAppRuntimeController extends AiBaseController {
    private final SwanFrame frame = new SwanFrame();

    @Override
    public boolean isServiceRunning() {
        return appRunning;
    }

    @Override
    public SwanFrame getSwanFrame() {
        return frame;
    }
}
