// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a message from native code to the app, with the source it is for.
package com.baidu.swan.apps.event.model;

public class NativeMessage {
    public String mData;
    public String source;
}
