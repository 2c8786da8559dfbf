package com.baidu.searchbox.veloce.interfaces;

/**
 * Told when the swan runtime's IPC is ready.
 */
public interface OnSwanListener {
    void onSwanIpcReady();
}
