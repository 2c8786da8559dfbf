package com.baidu.veloce;

/**
 * The loading screen shown while a hosted app starts.
 */
public interface LoadingView {
    void dismiss();
}
