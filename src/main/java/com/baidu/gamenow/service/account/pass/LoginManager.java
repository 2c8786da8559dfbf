/*
 * Runs a passport login through PassportSDK and maps its result onto the app's LoginCallback. On
 * success the account manager stores the SapiAccount and broadcasts the logged-in state, then 0 is
 * reported. On failure 1 is reported and the stored state is left untouched.
 */
package com.baidu.gamenow.service.account.pass;

import android.content.Context;

import com.baidu.gamenow.service.account.LoginCallback;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.callback.LoginResultCallback;

/**
 * Starts a passport login; on success the account is taken over and listeners are told.
 */
public final class LoginManager {
    public static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public final void login(Context context, final LoginCallback callback) {
        final PassAccountManager accountManager = PassAccountManager.getInstance();
        // init runs before startLogin, so it has already run by the time the success callback
        // updates the account.
        accountManager.init();
        PassportSDK.getInstance().startLogin(context, new LoginResultCallback() {
            @Override
            public void onSuccess(SapiAccount account) {
                // The account is stored before listeners hear true, so a listener that reads the
                // account sees the new one.
                accountManager.updateAccountInfo(account);
                accountManager.notifyLoginStatusChanged(true);
                callback.onLoginResult(0);
            }

            @Override
            public void onFailure(int code) {
                // The SDK's failure code is dropped; callers only ever see 1.
                callback.onLoginResult(1);
            }
        });
    }
}
