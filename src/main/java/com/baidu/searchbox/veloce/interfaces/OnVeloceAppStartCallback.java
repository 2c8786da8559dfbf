package com.baidu.searchbox.veloce.interfaces;

/**
 * Told when a started hosted app shows its first screen.
 */
public interface OnVeloceAppStartCallback {
    void onStartResult(boolean success);
}
