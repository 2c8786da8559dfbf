// Stand-in for the Baidu passport (sapi2) SDK's UI entry points. There are no passport pages:
// login signs in a local account at once, the account center closes at once.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.LoginResultCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.result.AccountCenterResult;

import java.security.SecureRandom;

public final class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();
    private static final String KEY_LOCAL_UID = "local_uid";
    private final SecureRandom random = new SecureRandom();

    private PassportSDK() {
    }

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in this device's local account (the same uid on every login) with fresh tokens.
     */
    public void startLogin(Context context, LoginResultCallback callback) {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        manager.getSession();
        if (manager.getConfignation() == null) {
            callback.onFailure(AccountCenterResult.ERROR_NOT_INIT);
            return;
        }
        SharedPreferences prefs = manager.prefs();
        String uid = prefs.getString(KEY_LOCAL_UID, null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + (random.nextLong() & Long.MAX_VALUE) % 9000000000L);
            prefs.edit().putString(KEY_LOCAL_UID, uid).apply();
        }
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.displayname = "user" + uid.substring(uid.length() - 6);
        account.bduss = randomHex(64);
        account.ptoken = randomHex(32);
        Context appContext = context.getApplicationContext();
        int icon = appContext.getApplicationInfo().icon;
        account.portrait = icon != 0
                ? "android.resource://" + appContext.getPackageName() + "/" + icon
                : "android.resource://android/" + android.R.drawable.sym_def_app_icon;
        try {
            manager.setSession(account);
        } catch (Exception e) {
            callback.onFailure(AccountCenterResult.ERROR_NOT_INIT);
            return;
        }
        callback.onSuccess(account);
    }

    /**
     * The account center only checks the session: it asks for a login when dto.bduss is not the
     * current session's, otherwise it closes.
     */
    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        boolean valid = session != null && session.bduss != null && session.bduss.equals(dto.bduss);
        callback.onFinish(new AccountCenterResult(valid ? 0 : AccountCenterResult.ERROR_NEED_LOGIN, callback, dto));
    }

    private String randomHex(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(Character.forDigit(random.nextInt(16), 16));
        }
        return builder.toString();
    }
}
