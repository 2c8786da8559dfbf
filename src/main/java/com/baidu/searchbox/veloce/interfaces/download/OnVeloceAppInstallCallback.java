package com.baidu.searchbox.veloce.interfaces.download;

import com.baidu.veloce.install.IVeloceInstallCallback;

/**
 * The host's install callback; a binder, so the install can finish in another process.
 * onInstallFinished gets 1 on success, 0 on failure.
 */
public abstract class OnVeloceAppInstallCallback extends IVeloceInstallCallback.Stub {
}
