// Stand-in for the Baidu passport (sapi2) SDK's account-center result.
package com.baidu.sapi2.result;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;

public class AccountCenterResult {
    public static final int ERROR_NEED_LOGIN = -10001;
    public static final int ERROR_NOT_INIT = -1;

    private final int resultCode;
    private final AccountCenterCallback callback;
    private final AccountCenterDTO dto;

    public AccountCenterResult(int resultCode, AccountCenterCallback callback, AccountCenterDTO dto) {
        this.resultCode = resultCode;
        this.callback = callback;
        this.dto = dto;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** The app finished the login asked for; the account center takes the new session. */
    public void loginSuc() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null && session.bduss != null && !session.bduss.equals(dto.bduss)) {
            dto.bduss = session.bduss;
            callback.onBdussChange();
        }
    }
}
