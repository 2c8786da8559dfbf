package com.baidu.gamenow.service.account;

import com.baidu.sapi2.SapiAccountManager;

/**
 * Lets one account change (1 login, 2 logout) run at a time: confirm starts it, reset ends it.
 */
public final class AccountController {
    public static final AccountController INSTANCE = new AccountController();
    private int runningType;

    private AccountController() {
    }

    public interface ResultCallback {
        void onFailed();

        void onSuccess();
    }

    /**
     * Fails while another change runs, or when the sign-in SDK holds no session to change.
     */
    public final void confirm(int type, ResultCallback callback) {
        synchronized (this) {
            if (runningType != 0 || !SapiAccountManager.getInstance().isLogin()) {
                type = 0;
            } else {
                runningType = type;
            }
        }
        if (type == 0) {
            callback.onFailed();
        } else {
            callback.onSuccess();
        }
    }

    public final synchronized void reset() {
        runningType = 0;
    }
}
