package com.baidu.share.config;

import android.content.res.Resources;

import com.baidu.share.R;
import com.baidu.share.ShareSdk;

/**
 * The platforms' app ids and keys, read once from the resources (res/values/bdshare.xml) of the
 * context ShareSdk.init was given.
 */
public class ShareConfig {

    private static ShareConfig instance;

    private final String weixinAppId;
    private final String weixinAppIdPreferred;
    private final String qqAppId;
    private final String weiboAppKey;
    private final String baiduHiAppId;

    private ShareConfig(Resources res) {
        weixinAppId = res.getString(R.string.bdshare_weixin_app_id);
        weixinAppIdPreferred = res.getString(R.string.bdshare_weixin_app_id_preferred);
        qqAppId = res.getString(R.string.bdshare_qq_app_id);
        weiboAppKey = res.getString(R.string.bdshare_weibo_app_key);
        baiduHiAppId = res.getString(R.string.bdshare_baidu_hi_app_id);
    }

    public static synchronized ShareConfig getInstance() {
        if (instance == null) {
            instance = new ShareConfig(ShareSdk.getAppContext().getResources());
        }
        return instance;
    }

    public static boolean isDebug() {
        return com.baidu.share.ShareConfig.DEBUG;
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    /**
     * The WeChat app id used by window-mode shares; empty when none is set.
     */
    public String getWeixinAppIdPreferred() {
        return weixinAppIdPreferred;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String getBaiduHiAppId() {
        return baiduHiAppId;
    }
}
