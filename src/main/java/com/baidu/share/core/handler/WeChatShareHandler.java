/*
 * Sends content to WeChat through the WeChat open SDK, either to a chat or to the timeline,
 * depending on the toTimeline flag set at construction. The constructor creates and registers the
 * IWXAPI. doShare checks that the app is installed and that it supports the timeline, maps the
 * content type to a message code and stores that code in shareType. prepareAndShare4 makes sure
 * image content has bytes. sendToWeChat trims the content, builds a WXMediaMessage and sends it
 * under callbackTransaction. The shareType field carries state from doShare to sendToWeChat, so it
 * must be set before sending. The outcome arrives later through WxResponseHandler.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.share.ShareConfig;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.ContentType;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.core.model.TextContent;
import com.baidu.share.core.model.UrlContent;
import com.baidu.share.core.model.VideoContent;
import com.baidu.share.bitmap.BitmapCache;
import com.baidu.share.bitmap.BitmapLoadTask;
import com.baidu.share.bitmap.BitmapUtils;
import com.baidu.share.common.utils.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信客户端的分享，使用了微信的SDK来分享到微信好友或朋友圈。
 */
class WeChatShareHandler extends BaseShareHandler {

    private static final String TAG = WeChatShareHandler.class.getSimpleName();
    private IWXAPI wxApi;
    /**
     * Fixed for the life of the instance; chooses both the timeline version check and the request
     * scene.
     */
    private boolean toTimeline;
    /**
     * Holds 0 until doShare maps a supported type; sendToWeChat switches on this value.
     */
    private int shareType = 0;

    public WeChatShareHandler(Context context, String clientId, boolean toTimeline) {
        super(context, clientId);
        this.toTimeline = toTimeline;
        wxApi = WXAPIFactory.createWXAPI(context, clientId, true);
        // Registers clientId with the SDK before any request is sent from this instance.
        wxApi.registerApp(clientId);
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        return checkContent(shareContent);
    }

    @Override
    protected void doShare(ShareContent shareContent) {
        if (wxApi == null) {
            notifyError(-1);
            return;
        }
        // Nothing is sent when WeChat is not installed; error 4353 is reported.
        if (!wxApi.isWXAppInstalled()) {
            notifyError(4353);
            return;
        }
        // Timeline shares need a reported support level of at least 0x21020001, otherwise error
        // 4355 is reported. Chat shares skip this check.
        if (toTimeline && wxApi.getWXAppSupportAPI() < 0x21020001) {
            notifyError(4355);
            return;
        }
        // For example, URL content maps to 5 and TEXT content to 1; any type without a mapping
        // stays 0 and is rejected with error 4100.
        shareType = toWxType(shareContent.getContentData().getContentType());
        if (shareType == 0) {
            notifyError(4100);
            return;
        }
        prepareAndShare4(shareContent);
    }

    // 转换为微信消息的媒体类型，不支持的类型返回 0
    private int toWxType(ContentType type) {
        // This local variable shadows the field; the caller stores the returned value.
        int shareType = 0;
        switch (type) {
            case IMAGE:
                shareType = 2;
                break;
            case URL:
                shareType = 5;
                break;
            case VIDEO:
                shareType = 4;
                break;
            case TEXT:
                shareType = 1;
                break;
            default:
                break;
        }
        return shareType;
    }

    /**
     * WeChat image messages carry raw bytes, not a URI. Only remote URIs are downloaded here.
     */
    private void prepareAndShare4(final ShareContent shareContent) {
        if (shareContent.getContentData().getContentType() == ContentType.IMAGE) {
            final ImageContent imageContent = (ImageContent) shareContent.getContentData();
            Uri imageUri = imageContent.getImageUri();
            if (imageUri != null) {
                if (ShareUtils.isRemoteUri(imageUri)) {
                    BitmapCache.getInstance().load(mContext.getApplicationContext(), imageUri,
                            new BitmapLoadTask.LoadCallback() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // The downloaded bitmap is stored on the content before
                                        // sending. sendToWeChat reads getImageData and reports
                                        // error 4102 if it is still null.
                                        imageContent.setImage(bitmap, true);
                                        WeChatShareHandler.this.sendToWeChat(shareContent);
                                    } else {
                                        notifyError(4098);
                                    }
                                }
                            });
                } else {
                    // A local URI is not read here; the share depends on whatever getImageData
                    // already returns.
                    sendToWeChat(shareContent);
                }
            } else {
                if (imageContent.getImageData() == null) {
                    notifyError(4097);
                } else {
                    sendToWeChat(shareContent);
                }
            }
        } else {
            sendToWeChat(shareContent);
        }
    }

    private void sendToWeChat(ShareContent shareContent) {
        WXMediaMessage msg = null;
        // Trimming changes shareContent in place, so the title, description and thumbnail read
        // below are the trimmed values.
        trimContent(shareContent);
        // There is no default case. A value with no matching case leaves msg null, which leads to
        // error -1 below.
        switch (shareType) {
            case 2:
                ImageContent imageContent = (ImageContent) shareContent.getContentData();
                if (imageContent.getImageData() != null) {
                    WXImageObject imgObj = new WXImageObject(imageContent.getImageData());
                    msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                } else {
                    notifyError(4102);
                    return;
                }
                break;
            case 1:
                TextContent textContent = (TextContent) shareContent.getContentData();
                WXTextObject textObj = new WXTextObject();
                textObj.text = textContent.text;
                msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                // The text is used both as the text object's body and as the message description.
                msg.description = textContent.text;
                break;
            case 5:
                UrlContent urlContent = (UrlContent) shareContent.getContentData();
                WXWebpageObject webpageObj = new WXWebpageObject();
                webpageObj.webpageUrl = urlContent.getUrl();
                // Link and video messages carry title, description and thumbnail; image and text
                // messages set none of them.
                msg = new WXMediaMessage(webpageObj);
                msg.title = shareContent.getTitle();
                msg.description = shareContent.getContent();
                msg.thumbData = shareContent.getThumbData();
                break;
            case 4:
                VideoContent videoContent = (VideoContent) shareContent.getContentData();
                String url = videoContent.getVideoUri().toString();
                WXVideoObject videoObject = new WXVideoObject();
                videoObject.videoUrl = url;
                msg = new WXMediaMessage(videoObject);
                msg.title = shareContent.getTitle();
                msg.description = shareContent.getContent();
                msg.thumbData = shareContent.getThumbData();
                break;
        }
        if (msg == null || wxApi == null) {
            if (ShareConfig.DEBUG) {
                Log.e(TAG, "can't new WXMessage");
            }
            notifyError(-1);
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WxResponseHandler uses this transaction id to find the listener when WeChat replies.
        req.transaction = callbackTransaction;
        if (toTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession; // 微信好友
        }
        // The return value of sendReq is ignored; success or failure is known only from the later
        // response.
        wxApi.sendReq(req);
    }

    /**
     * 对标题、描述和缩略图进行裁减，使其不超过微信消息的大小限制
     */
    private void trimContent(ShareContent shareContent) {
        if (shareContent == null) {
            return;
        }
        String title = shareContent.getTitle();
        String desc = shareContent.getContent();
        byte[] image = shareContent.getThumbData();
        // For example, a 600-character title keeps its first 512 characters, and a description
        // longer than 1024 characters is cut to 1024.
        if (!TextUtils.isEmpty(title) && title.length() > 512) {
            shareContent.setTitle(title.substring(0, 512));
        }
        if (!TextUtils.isEmpty(desc) && desc.length() > 1024) {
            shareContent.setContent(desc.substring(0, 1024));
        }
        // A thumbnail of exactly 65536 bytes is kept. Larger ones go to scaleHalfUntil with that
        // same limit.
        if (image != null && image.length > 65536) {
            shareContent.setThumbData(BitmapUtils.scaleHalfUntil(image, 65536));
        }
    }
}
