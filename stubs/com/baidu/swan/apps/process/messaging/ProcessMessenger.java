// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the channel to the main process. Nothing crosses a process here: what is sent is kept in order
// (getSentMessages) for a test or a run to read.
package com.baidu.swan.apps.process.messaging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessMessenger {
    private static final ProcessMessenger INSTANCE = new ProcessMessenger();
    private final List<ProcessMessage> sent = new CopyOnWriteArrayList<>();

    public static ProcessMessenger getInstance() {
        return INSTANCE;
    }

    public void send(ProcessMessage message) {
        sent.add(message);
    }

    public List<ProcessMessage> getSentMessages() {
        return new ArrayList<>(sent);
    }
}
