/*
 * Callback that receives the new login state whenever it changes.
 */
package com.baidu.gamenow.service.account;

public interface OnLoginStatusChangedListener {
    void onLoginStatusChanged(boolean isLogin);
}
