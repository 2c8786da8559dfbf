// Stand-in for the swan game engine's JS binding (not in the tree): a JS callback object,
// answered once with success or failure.
package com.baidu.swan.games.binding.callback;

public interface AsyncCallback {
    void onSuccess(String result);

    void onFail(String errMsg);
}
