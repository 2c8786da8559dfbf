package com.baidu.searchbox.veloce.interfaces.swan;

/**
 * Told when the swan runtime's update check ends.
 */
public interface ApsUpdateCallback {
}
