package com.baidu.gamenow.service.account;

public interface LoginCallback {
    /**
     * @param loginResult 0 logged in, 1 failed
     */
    void onLoginResult(int loginResult);
}
