// Stand-in for the Baidu passport (sapi2) SDK's account manager. Keeps the signed-in account in
// the app's preferences; starts logged out.
package com.baidu.sapi2;

import android.content.SharedPreferences;

import com.baidu.sapi2.callback.GlobalCallback;

public final class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static final String PREFS = "sapi_account";
    private static final String KEY_SESSION = "session";
    private static GlobalCallback globalCallback;

    private SapiConfiguration configuration;
    private SapiAccount session;

    private SapiAccountManager() {
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void setGlobalCallback(GlobalCallback callback) {
        globalCallback = callback;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        String json = prefs().getString(KEY_SESSION, null);
        session = null;
        if (json != null) {
            try {
                session = SapiAccount.fromJson(json);
            } catch (Exception e) {
                prefs().edit().remove(KEY_SESSION).apply();
            }
        }
    }

    public SapiConfiguration getConfignation() {
        return configuration;
    }

    public synchronized SapiAccount getSession() {
        if (configuration == null && globalCallback != null) {
            globalCallback.onNeedInitPassSdk();
        }
        return session;
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    public void logout() {
        synchronized (this) {
            if (session == null) {
                return;
            }
            session = null;
            if (configuration != null) {
                prefs().edit().remove(KEY_SESSION).apply();
            }
        }
        notifyLoginStatusChange();
    }

    void setSession(SapiAccount account) throws Exception {
        synchronized (this) {
            session = account;
            prefs().edit().putString(KEY_SESSION, account.toJson()).apply();
        }
        notifyLoginStatusChange();
    }

    SharedPreferences prefs() {
        return configuration.context.getSharedPreferences(PREFS, 0);
    }

    private static void notifyLoginStatusChange() {
        GlobalCallback callback = globalCallback;
        if (callback != null) {
            callback.onLoginStatusChange();
        }
    }
}
