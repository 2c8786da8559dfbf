// Stand-in for the Baidu passport (sapi2) SDK's account-center request.
package com.baidu.sapi2.dto;

public class AccountCenterDTO {
    public String bduss;
    /** True when the app handles a login asked for by the account center itself. */
    public boolean handleLogin;
}
