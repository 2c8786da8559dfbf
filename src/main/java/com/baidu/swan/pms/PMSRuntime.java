package com.baidu.swan.pms;

import com.baidu.swan.pms.network.PMSNetwork;

/**
 * The PMS services of the process; the network reaches the PMS server over HTTP.
 */
public final class PMSRuntime {
    private static final PMSRuntime INSTANCE = new PMSRuntime();
    private final PMSNetwork network = new PMSNetwork();

    private PMSRuntime() {
    }

    public static PMSRuntime getInstance() {
        return INSTANCE;
    }

    public PMSNetwork getNetwork() {
        return network;
    }
}
