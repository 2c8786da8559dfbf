/*
 * Creates a fresh BaseShareHandler subclass for each MediaType, giving it the app id or key read
 * from ShareConfig when the factory was built. Both WEIXIN types use WeChatShareHandler, told
 * which one by a timeline flag. QQFRIEND and QZONE share the same QQ app id, and OTHER gets an
 * empty id, which BaseShareHandler.share accepts only for OTHER content.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.share.common.utils.ParamCheck;
import com.baidu.share.config.ShareConfig;
import com.baidu.share.core.model.MediaType;

/**
 * Title: 不同平台分享处理器
 */
public class ShareHandlerFactory {

    private String weixinAppId;
    private String qqAppId;
    private String weiboAppKey;
    private String baiduHiAppId;
    private Context mContext;

    public ShareHandlerFactory(Context context, boolean preferBaiduApp) {
        // The ids are read once here, so later ShareConfig changes do not reach handlers from this
        // factory.
        ParamCheck.notNull(context, "context");

        mContext = context;
        // 若已配置优先使用的微信 appId，则使用它
        if (preferBaiduApp && !TextUtils.isEmpty(ShareConfig.getInstance().getWeixinAppIdPreferred())) {
            weixinAppId = ShareConfig.getInstance().getWeixinAppIdPreferred();
        } else {
            weixinAppId = ShareConfig.getInstance().getWeixinAppId();
        }
        qqAppId = ShareConfig.getInstance().getQqAppId();
        weiboAppKey = ShareConfig.getInstance().getWeiboAppKey();
        baiduHiAppId = ShareConfig.getInstance().getBaiduHiAppId();
    }


    /**
     * Returns null for any MediaType not listed; each call makes a new handler with its own
     * transaction id.
     */
    public ShareHandler createHandler(MediaType platform) {
        BaseShareHandler handler = null;
        switch (platform) {
            case WEIXIN_FRIEND:
            case WEIXIN_TIMELINE:
                handler = new WeChatShareHandler(mContext, weixinAppId, platform == MediaType.WEIXIN_TIMELINE);
                break;
            case QQFRIEND:
                handler = new QqShareHandler(mContext, qqAppId);
                break;
            case QZONE:
                handler = new QZoneShareHandler(mContext, qqAppId);
                break;
            case SINAWEIBO:
                handler = new WeiboShareHandler(mContext, weiboAppKey);
                break;
            case BAIDUHI:
                handler = new BaiduHiShareHandler(mContext, baiduHiAppId);
                break;
            case OTHER:
                handler = new SystemShareHandler(mContext, "");
                break;
            default:
                break;
        }

        return handler;
    }

}
