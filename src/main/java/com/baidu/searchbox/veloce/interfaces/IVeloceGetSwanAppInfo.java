package com.baidu.searchbox.veloce.interfaces;

/**
 * Receives a swan app's info.
 */
public interface IVeloceGetSwanAppInfo {
}
