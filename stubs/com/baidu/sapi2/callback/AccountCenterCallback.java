// Stand-in for the Baidu passport (sapi2) SDK's account-center callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.AccountCenterResult;

public abstract class AccountCenterCallback {
    /** The session's bduss changed while the account center was open. */
    public void onBdussChange() {
    }

    public abstract void onFinish(AccountCenterResult result);

    public void onSocialBind(String type) {
    }
}
