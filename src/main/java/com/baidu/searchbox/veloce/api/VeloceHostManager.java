package com.baidu.searchbox.veloce.api;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.interfaces.IVeloceHost;
import com.baidu.searchbox.veloce.interfaces.IVeloceHostSwan;

import java.io.File;

/**
 * Holds the host's bridge given to init.
 */
public class VeloceHostManager {
    private static final VeloceHostManager sInstance = new VeloceHostManager();
    private IVeloceHost mHostBridge;

    public static VeloceHostManager getInstance() {
        return sInstance;
    }

    /**
     * Whether the host ships the Zeus (sailor) web kernel, whose libraries swan links to.
     */
    public static boolean doHostHaveSailorKernel() {
        File libs = new File(VeloceRuntime.getHostContext().getFilesDir(), "zeus/libs");
        return new File(libs, "libzeuswebviewchromium.so").exists();
    }

    public void setHostBridge(IVeloceHost hostBridge) {
        mHostBridge = hostBridge;
    }

    public IVeloceHost getHostBridge() {
        return mHostBridge;
    }

    /**
     * The bridge when it also serves swan, else null.
     */
    public IVeloceHostSwan getSwanHost() {
        return mHostBridge instanceof IVeloceHostSwan ? (IVeloceHostSwan) mHostBridge : null;
    }
}
