// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a message to the main process: a kind (what) and its data.
package com.baidu.swan.apps.process.messaging;

import android.os.Bundle;

public class ProcessMessage {
    public final int what;
    public final Bundle data;

    public ProcessMessage(int what, Bundle data) {
        this.what = what;
        this.data = data;
    }
}
