// Stand-in for the Baidu passport (sapi2) SDK's app-wide callback.
package com.baidu.sapi2.callback;

public abstract class GlobalCallback {
    /** After a login or logout. */
    public void onLoginStatusChange() {
    }

    /** When the SDK is used before SapiAccountManager.init. */
    public void onNeedInitPassSdk() {
    }
}
