// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the callback of a host (gamenow) API that a swan game calls.
package com.baidu.swan.games.gamenow;

public interface IGamenowCallbackWrapper {
    void onFail(int errCode, String errMsg);
}
