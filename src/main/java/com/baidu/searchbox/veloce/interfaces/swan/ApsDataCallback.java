package com.baidu.searchbox.veloce.interfaces.swan;

/**
 * Told when the swan runtime's package data is loaded.
 */
public interface ApsDataCallback {
}
