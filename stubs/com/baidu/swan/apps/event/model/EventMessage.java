// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// an event for the app's JS; needEncode asks for its data to be encoded.
package com.baidu.swan.apps.event.model;

public class EventMessage<T> implements EventListener {
    public T mData;
    public boolean needEncode;
}
