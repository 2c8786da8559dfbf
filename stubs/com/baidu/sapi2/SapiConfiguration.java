// Stand-in for the Baidu passport (sapi2) SDK's configuration; keeps what the app sets.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.Switch;

public final class SapiConfiguration {
    public final Context context;
    public final String tpl;
    public final String appId;
    public final boolean debug;

    private SapiConfiguration(Builder builder) {
        context = builder.context;
        tpl = builder.tpl;
        appId = builder.appId;
        debug = builder.debug;
    }

    public static final class SmsLoginConfig {
        public final Switch smsLogin;
        public final Switch voiceLogin;
        public final Switch inviteLogin;

        public SmsLoginConfig(Switch smsLogin, Switch voiceLogin, Switch inviteLogin) {
            this.smsLogin = smsLogin;
            this.voiceLogin = voiceLogin;
            this.inviteLogin = inviteLogin;
        }
    }

    // Sign-in channels the stand-in has no use for (keys, SSO apps, face login) are accepted and dropped.
    public static final class Builder {
        private final Context context;
        private String tpl;
        private String appId;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * appSignKey is ignored in this stub, unlike the passport SDK's configuration, which keeps
         * it alongside tpl and appId.
         */
        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            this.appId = appId;
            return this;
        }

        public Builder sofireSdkConfig(String appKey, String secKey, int hostId) {
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature... features) {
            return this;
        }

        public Builder wxAppID(String wxAppId) {
            return this;
        }

        public Builder sinaAppID(String sinaAppId, String redirectUrl) {
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            return this;
        }

        public Builder setSupportFaceLogin(boolean support) {
            return this;
        }

        public Builder setAgreeDangerousProtocol(boolean agree) {
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
