// Stand-in for the Baidu passport (sapi2) SDK: result of a login started with PassportSDK.startLogin.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.SapiAccount;

public interface LoginResultCallback {
    void onSuccess(SapiAccount account);

    void onFailure(int code);
}
