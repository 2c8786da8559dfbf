package com.baidu.gamenow.service.account.pass;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.gamenow.dialog.GameToast;
import com.baidu.gamenow.service.R;
import com.baidu.gamenow.service.account.AccountController;
import com.baidu.gamenow.service.account.AccountInfo;
import com.baidu.gamenow.service.account.LoginCallback;
import com.baidu.gamenow.service.account.OnLoginStatusChangedListener;
import com.baidu.gamenow.service.config2.DebugConfig;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.appsearch.lib.appsetting.AppSettings;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.Switch;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Metadata(mv = {1, 1, 15}, d1 = {"\0\\\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\r\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\r\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 B2\u00020\u0001:\u0001BB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010$\u001a\u00020\n2\u0006\u0010%\u001a\u00020\u001fJ+\u0010&\u001a\u00020\n2#\u0010'\u001a\u001f\u0012\u0015\u0012\u0013\u0018\u00010\u0006\u00a2\u0006\f\b\u0007\u0012\b\b\b\u0012\u0004\b\b(\t\u0012\u0004\u0012\u00020\n0\u0005J\b\u0010(\u001a\u0004\u0018\u00010)J\b\u0010*\u001a\u0004\u0018\u00010)J\b\u0010+\u001a\u0004\u0018\u00010)J\u0006\u0010,\u001a\u00020-J\b\u0010.\u001a\u0004\u0018\u00010)J\b\u0010/\u001a\u0004\u0018\u00010)J\u0006\u00100\u001a\u00020\nJ\u0010\u00101\u001a\u00020\n2\u0006\u00102\u001a\u000203H\u0002J\u0006\u00104\u001a\u00020\u0010J\u0006\u00105\u001a\u00020\u0010J\u000e\u00106\u001a\u00020\n2\u0006\u00102\u001a\u000203J\u0006\u00107\u001a\u00020\nJ\u000e\u00108\u001a\u00020\n2\u0006\u00104\u001a\u00020\u0010J\u0010\u00109\u001a\u00020\n2\u0006\u00102\u001a\u000203H\u0002J\u000e\u0010:\u001a\u00020\n2\u0006\u0010%\u001a\u00020\u001fJ\u000e\u0010;\u001a\u00020\n2\u0006\u0010<\u001a\u00020\u0010J\u000e\u0010=\u001a\u00020\n2\u0006\u0010>\u001a\u00020\u0010J\u000e\u0010?\u001a\u00020\n2\u0006\u0010@\u001a\u00020AR=\u0010\u0003\u001a%\u0012!\u0012\u001f\u0012\u0015\u0012\u0013\u0018\u00010\u0006\u00a2\u0006\f\b\u0007\u0012\b\b\b\u0012\u0004\b\b(\t\u0012\u0004\u0012\u00020\n0\u00050\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u000f\u001a\u00020\u0010@BX\u0082\u000e\u00a2\u0006\b\n\0\"\u0004\b\u0012\u0010\u0013R\u001c\u0010\u0014\u001a\u0004\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018R\u001a\u0010\u0019\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u0013R!\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u001f0\u001e8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\"\u0010#\u001a\u0004\b \u0010!\u00a8\u0006C"}, d2 = {"Lcom/baidu/gamenow/service/account/pass/AccountManager;",
        "", "()V", "getAccountCallbacks", "Ljava/util/concurrent/CopyOnWriteArraySet;", "Lkotlin/Function1;",
        "Lcom/baidu/gamenow/service/account/AccountInfo;", "Lkotlin/ParameterName;", "name", "info", "",
        "getGetAccountCallbacks", "()Ljava/util/concurrent/CopyOnWriteArraySet;", "setGetAccountCallbacks",
        "(Ljava/util/concurrent/CopyOnWriteArraySet;)V", "value", "", "initFinished", "setInitFinished", "(Z)V",
        "mAccountInfo", "getMAccountInfo", "()Lcom/baidu/gamenow/service/account/AccountInfo;", "setMAccountInfo",
        "(Lcom/baidu/gamenow/service/account/AccountInfo;)V", "mHasInit", "getMHasInit", "()Z", "setMHasInit",
        "mOnLoginStatusChangedListeners", "Ljava/util/concurrent/CopyOnWriteArrayList;",
        "Lcom/baidu/gamenow/service/account/OnLoginStatusChangedListener;", "getMOnLoginStatusChangedListeners",
        "()Ljava/util/concurrent/CopyOnWriteArrayList;", "mOnLoginStatusChangedListeners$delegate", "Lkotlin/Lazy;",
        "addOnLoginStatusChangedListener", "listener", "getAccountInfo", "callback", "getAvatarUrl", "", "getBduss",
        "getDisplayName", "getLoginType", "", "getPToken", "getUid", "init", "initSapiAccountManager", "context",
        "Landroid/content/Context;", "isLogin", "isMerged", "launchAccountCenter", "logout", "notifyLoginStatusChanged",
        "registerPassGlobalListeners", "removeOnLoginStatusChangedListener", "setAgreeDangerousProtocal", "isAgree",
        "setIsMerge", "isMerge", "updateAccountInfo", "session", "Lcom/baidu/sapi2/SapiAccount;", "Companion",
        "service_common_libs_release"})
public final class PassAccountManager {
    static final KProperty[] delegatedProperties;
    public static final Companion Companion = new Companion();
    private static final Lazy mInstanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, PassAccountManager$Companion$mInstanceLazy$1.INSTANCE);
    private CopyOnWriteArraySet<Function1<AccountInfo, Unit>> accountCallbacks = new CopyOnWriteArraySet<>();
    private volatile boolean initFinished;
    private AccountInfo mAccountInfo;
    private boolean mHasInit;
    private final Lazy mOnLoginStatusChangedListeners$delegate = LazyKt.lazy(PassAccountManager$mOnLoginStatusChangedListeners$2.INSTANCE);

    private PassAccountManager() {
    }

    public PassAccountManager(DefaultConstructorMarker marker) {
        this();
    }

    @Metadata(mv = {1, 1, 15}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R!\u0010\u0005\u001a\u00020\u00068FX\u0087\u0084\u0002\u00a2\u0006\u0012\n\u0004\b\n\u0010\u000b\u0012\u0004\b\u0007\u0010\u0002\u001a\u0004\b\b\u0010\t\u00a8\u0006\f"}, d2 = {"Lcom/baidu/gamenow/service/account/pass/AccountManager$Companion;",
            "", "()V", "TAG", "", "mInstance", "Lcom/baidu/gamenow/service/account/pass/AccountManager;",
            "mInstance$annotations", "getMInstance", "()Lcom/baidu/gamenow/service/account/pass/AccountManager;",
            "mInstance$delegate", "Lkotlin/Lazy;", "service_common_libs_release"})
    public static final class Companion {
        static final KProperty[] delegatedProperties;

        static {
            PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "mInstance", "getMInstance()Lcom/baidu/gamenow/service/account/pass/AccountManager;");
            delegatedProperties = new KProperty[]{Reflection.property1(propertyReference1Impl)};
        }

        private Companion() {
        }

        public final PassAccountManager getInstance() {
            Lazy lazy = PassAccountManager.mInstanceLazy;
            KProperty kProperty = delegatedProperties[0];
            return (PassAccountManager) lazy.getValue();
        }
    }

    private final CopyOnWriteArrayList<OnLoginStatusChangedListener> getMOnLoginStatusChangedListeners() {
        Lazy lazy = this.mOnLoginStatusChangedListeners$delegate;
        KProperty kProperty = delegatedProperties[0];
        return (CopyOnWriteArrayList) lazy.getValue();
    }

    public static final PassAccountManager getInstance() {
        return Companion.getInstance();
    }

    public final String getBduss() {
        AccountInfo accountInfo = this.mAccountInfo;
        if (accountInfo != null) {
            return accountInfo.getBduss();
        }
        return null;
    }

    public final String getPToken() {
        AccountInfo accountInfo = this.mAccountInfo;
        if (accountInfo != null) {
            return accountInfo.getPToken();
        }
        return null;
    }

    public final String getAvatarUrl() {
        AccountInfo accountInfo = this.mAccountInfo;
        if (accountInfo != null) {
            return accountInfo.getAvatarUrl();
        }
        return null;
    }

    public final AccountInfo getMAccountInfo() {
        return this.mAccountInfo;
    }

    public final boolean isMerged() {
        return AppSettings.getDefaultInstance(AppRuntime.getAppContext()).getBoolean("key_checked_coin_merge", false);
    }

    public final void addLoginStatusChangedListener(OnLoginStatusChangedListener onLoginStatusChangedListener) {
        Intrinsics.checkParameterIsNotNull(onLoginStatusChangedListener, "listener");
        if (!getMOnLoginStatusChangedListeners().contains(onLoginStatusChangedListener)) {
            getMOnLoginStatusChangedListeners().add(onLoginStatusChangedListener);
        }
    }

    public final void notifyLoginStatusChanged(boolean isLogin) {
        for (OnLoginStatusChangedListener loginStatusChanged : getMOnLoginStatusChangedListeners()) {
            loginStatusChanged.onLoginStatusChanged(isLogin);
        }
    }

    public final void setIsMerge(boolean isMerge) {
        AppSettings.getDefaultInstance(AppRuntime.getAppContext()).putBoolean("key_checked_coin_merge", isMerge);
    }

    public final void setMAccountInfo(AccountInfo accountInfo) {
        this.mAccountInfo = accountInfo;
    }

    public final void removeLoginStatusChangedListener(OnLoginStatusChangedListener onLoginStatusChangedListener) {
        Intrinsics.checkParameterIsNotNull(onLoginStatusChangedListener, "listener");
        getMOnLoginStatusChangedListeners().remove(onLoginStatusChangedListener);
    }

    public final void launchAccountCenter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SapiAccountManager instance = SapiAccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "SapiAccountManager.getInstance()");
        if (instance.getConfignation() == null) {
            Context appContext = AppRuntime.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
            configureSapi(appContext);
        }
        try {
            SapiAccountManager accountManager = SapiAccountManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(accountManager, "SapiAccountManager.getInstance()");
            SapiAccount session = accountManager.getSession();
            if (session != null) {
                AccountCenterDTO accountCenterDTO = new AccountCenterDTO();
                accountCenterDTO.bduss = session.bduss;
                PassportSDK.getInstance().loadAccountCenter(new AccountCenterCallback() {
                    @Override
                    public void onBdussChange() {
                        super.onBdussChange();
                        SapiAccountManager manager = SapiAccountManager.getInstance();
                        Intrinsics.checkExpressionValueIsNotNull(manager, "SapiAccountManager.getInstance()");
                        SapiAccount currentSession = manager.getSession();
                        if (currentSession != null) {
                            String bduss = currentSession.bduss;
                            if (!TextUtils.isEmpty(bduss)) {
                                AccountInfo accountInfo = PassAccountManager.this.getMAccountInfo();
                                if (accountInfo != null) {
                                    accountInfo.setBduss(bduss);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish(AccountCenterResult result) {
                        // The account center asked for a login; report back once it succeeds.
                        if (result != null && accountCenterDTO.handleLogin && result.getResultCode() == -10001) {
                            LoginManager.INSTANCE.login(context, new LoginCallback() {
                                @Override
                                public void onLoginResult(int code) {
                                    if (code == 0) {
                                        result.loginSuc();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onSocialBind(String type) {
                    }
                }, accountCenterDTO);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void updateAccountInfo(SapiAccount sapiAccount) {
        Intrinsics.checkParameterIsNotNull(sapiAccount, "session");
        SapiAccountManager instance = SapiAccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "SapiAccountManager.getInstance()");
        if (instance.getConfignation() == null) {
            Context appContext = AppRuntime.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
            configureSapi(appContext);
        }
        if (this.mAccountInfo == null) {
            this.mAccountInfo = new AccountInfo();
        }
        try {
            AccountInfo accountInfo = this.mAccountInfo;
            if (accountInfo != null) {
                accountInfo.setBduss(sapiAccount.bduss);
            }
            accountInfo = this.mAccountInfo;
            if (accountInfo != null) {
                accountInfo.setPToken(sapiAccount.getPtoken());
            }
            accountInfo = this.mAccountInfo;
            if (accountInfo != null) {
                accountInfo.setDisplayName(sapiAccount.displayname);
            }
            accountInfo = this.mAccountInfo;
            if (accountInfo != null) {
                accountInfo.setUid(sapiAccount.uid);
            }
            accountInfo = this.mAccountInfo;
            if (accountInfo != null) {
                accountInfo.setAvatarUrl(sapiAccount.getCompletePortrait());
            }
            AppSettings defaultInstance = AppSettings.getDefaultInstance(AppRuntime.getAppContext());
            accountInfo = this.mAccountInfo;
            String displayName = accountInfo != null ? accountInfo.getDisplayName() : null;
            defaultInstance.putString("key_display_name", displayName != null ? displayName : "");
            accountInfo = this.mAccountInfo;
            String avatarUrl = accountInfo != null ? accountInfo.getAvatarUrl() : null;
            defaultInstance.putString("key_avatar_url", avatarUrl != null ? avatarUrl : "");
        } catch (Throwable ignored) {
        }
    }

    public final String getDisplayName() {
        AccountInfo accountInfo = this.mAccountInfo;
        if (accountInfo != null) {
            return accountInfo.getDisplayName();
        }
        return null;
    }

    public final String getUid() {
        AccountInfo accountInfo = this.mAccountInfo;
        if (accountInfo != null) {
            return accountInfo.getUid();
        }
        return null;
    }

    public final void getAccountInfo(Function1<? super AccountInfo, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        if (this.initFinished) {
            callback.invoke(this.mAccountInfo);
        } else {
            this.accountCallbacks.add((Function1) callback);
            if (this.initFinished && this.accountCallbacks.remove(callback)) {
                callback.invoke(this.mAccountInfo);
            }
        }
    }

    public final synchronized void init() {
        if (!this.mHasInit) {
            this.mHasInit = true;
            Context appContext = AppRuntime.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
            configureSapi(appContext);
            Context sessionContext = AppRuntime.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(sessionContext, "AppRuntime.getAppContext()");
            initSapiAccountManager(sessionContext);
        }
    }

    // Logged in only when the SDK has a session and both avatar and display name are loaded.
    public final boolean isLogin() {
        boolean result = false;
        SapiAccountManager instance = SapiAccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "SapiAccountManager.getInstance()");
        if (instance.getConfignation() == null) {
            return false;
        }
        try {
            SapiAccountManager accountManager = SapiAccountManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(accountManager, "SapiAccountManager.getInstance()");
            if (!accountManager.isLogin()) {
                return false;
            }
            AccountInfo accountInfo = this.mAccountInfo;
            CharSequence avatarUrl = accountInfo != null ? accountInfo.getAvatarUrl() : null;
            if (!(avatarUrl == null || avatarUrl.length() == 0)) {
                accountInfo = this.mAccountInfo;
                CharSequence displayName = accountInfo != null ? accountInfo.getDisplayName() : null;
                if (!(displayName == null || displayName.length() == 0)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable ignored) {
            return result;
        }
    }

    public final void logout() {
        if (isLogin()) {
            AccountController.INSTANCE.confirm(2, new AccountController.ResultCallback() {
                @Override
                public void onFailed() {
                    GameToast.Companion companion = GameToast.Companion;
                    Context appContext = AppRuntime.getAppContext();
                    Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
                    String string = AppRuntime.getAppContext().getString(R.string.logout_fail);
                    Intrinsics.checkExpressionValueIsNotNull(string, "AppRuntime.getAppContext\u2026ing(R.string.logout_fail)");
                    companion.makeText(appContext, string, 0).show();
                    AccountController.INSTANCE.reset();
                }

                @Override
                public void onSuccess() {
                    PassAccountManager.this.setMAccountInfo(null);
                    AppSettings settings = AppSettings.getDefaultInstance(AppRuntime.getAppContext());
                    settings.putString("key_display_name", "");
                    settings.putString("key_avatar_url", "");
                    PassAccountManager.this.setIsMerge(false);
                    try {
                        SapiAccountManager.getInstance().logout();
                        SapiUtils.webLogout(AppRuntime.getAppContext());
                    } catch (Throwable ignored) {
                    }
                    PassAccountManager.this.notifyLoginStatusChanged(false);
                    AccountController.INSTANCE.reset();
                }
            });
        }
    }

    private final void setInitFinished(boolean value) {
        if (!this.initFinished && value) {
            this.initFinished = value;
            Iterator iterator = this.accountCallbacks.iterator();
            while (iterator.hasNext()) {
                Function1 pending = (Function1) iterator.next();
                if (this.accountCallbacks.remove(pending)) {
                    pending.invoke(this.mAccountInfo);
                }
            }
        }
        this.initFinished = value;
    }

    private final void initSapiAccountManager(Context context) {
        SapiAccountManager.setGlobalCallback(new GlobalCallback() {
            @Override
            public void onLoginStatusChange() {
            }

            @Override
            public void onNeedInitPassSdk() {
                configureSapi(context);
            }
        });
        if (this.mAccountInfo == null) {
            this.mAccountInfo = new AccountInfo();
        }
        SapiAccountManager instance = SapiAccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "SapiAccountManager.getInstance()");
        SapiAccount session = instance.getSession();
        CharSequence charSequence = session != null ? session.bduss : null;
        boolean finished = true;
        if (!(charSequence == null || charSequence.length() == 0)) {
            SapiAccountManager accountManager = SapiAccountManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(accountManager, "SapiAccountManager.getInstance()");
            if (accountManager.isLogin()) {
                updateAccountInfo(session);
            }
        }
        setInitFinished(finished);
    }

    private final void configureSapi(Context context) {
        SapiConfiguration build = new SapiConfiguration.Builder(context).setProductLineInfo("gamenow", "1", "YOUR_APP_SIGN_KEY").sofireSdkConfig("YOUR_SOFIRE_APP_ID", "YOUR_SOFIRE_APP_KEY", 350608).fastLoginSupport(FastLoginFeature.TX_WEIXIN_SSO, FastLoginFeature.SINA_WEIBO_SSO).wxAppID("YOUR_WX_APP_ID").sinaAppID("YOUR_SINA_APP_ID", "http://passport.baidu.com").smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.OFF)).setSupportFaceLogin(true).setAgreeDangerousProtocol(true).debug(DebugConfig.INSTANCE.isDebug()).build();
        SapiAccountManager.getInstance().init(build);
    }

    static {
        PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PassAccountManager.class), "mOnLoginStatusChangedListeners", "getMOnLoginStatusChangedListeners()Ljava/util/concurrent/CopyOnWriteArrayList;");
        delegatedProperties = new KProperty[]{Reflection.property1(propertyReference1Impl)};
    }
}
