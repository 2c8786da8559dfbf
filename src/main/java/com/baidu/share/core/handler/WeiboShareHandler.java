/*
 * Shares content to Weibo by packing Weibo SDK text, image and video objects into a Bundle and
 * starting a transfer activity. The activity is chosen by the content's source. doShare
 * initializes the SDK only when checkInit throws, checks that the client is installed, then hands
 * off to prepareAndShare3. For image content, prepareAndShare3 downloads a remote URI into the
 * content. startWeiboShare builds all three objects on every share, leaving null the ones that do
 * not apply to the content type, and launches the activity. Errors are reported through
 * notifyError.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.share.config.ShareConfig;
import com.baidu.share.core.handler.transactivity.WeiboShareTransActivity;
import com.baidu.share.core.handler.transactivity.WeiboSwanShareTransActivity;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.ContentType;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.core.model.TextContent;
import com.baidu.share.core.model.UrlContent;
import com.baidu.share.core.model.VideoContent;
import com.baidu.share.bitmap.BitmapCache;
import com.baidu.share.bitmap.BitmapLoadTask;
import com.baidu.share.common.utils.ShareUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * 微博客户端的分享，使用了微博的SDK来分享到微博。
 */
public class WeiboShareHandler extends BaseShareHandler {

    /**
     * clientId is used later both as the app key in AuthInfo and as the client_id extra.
     */
    public WeiboShareHandler(Context context, String clientId) {
        super(context, clientId);
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        return checkContent(shareContent);
    }

    @Override
    protected void doShare(ShareContent shareContent) {
        // The SDK is installed only when checkInit throws, so later shares reuse the first
        // initialization.
        try {
            WbSdk.checkInit(); // 检查微博分享是否初始化
        } catch (RuntimeException e) {
            // The AuthInfo combines the app key, a redirect address and a fixed scope list.
            AuthInfo mAuthInfo = new AuthInfo(mContext.getApplicationContext(), clientId,
                    "https://oauth.example/social/oauth/2.0/receiver",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");// 初始化微博分享
            WbSdk.install(mContext.getApplicationContext(), mAuthInfo);
        }
        // Nothing is launched when the Weibo client is missing; error 5121 is reported.
        if (!WbSdk.isWbInstall(mContext)) { // 微博客户端是否安装
            notifyError(5121);
            return;
        }
        prepareAndShare3(shareContent);
    }

    private void prepareAndShare3(final ShareContent shareContent) {
        if (shareContent.getContentData().getContentType() == ContentType.IMAGE) {
            final ImageContent imageContent = (ImageContent) shareContent.getContentData();
            Uri imageUri = imageContent.getImageUri();
            if (imageUri != null) {
                if (ShareUtils.isRemoteUri(imageUri)) {
                    BitmapCache.getInstance().load(mContext.getApplicationContext(),
                            imageUri, new BitmapLoadTask.LoadCallback() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // The downloaded bitmap is stored on the content;
                                        // buildImageObject later reads it back as bytes through
                                        // getImageData.
                                        imageContent.setImage(bitmap, true);
                                        WeiboShareHandler.this.startWeiboShare(shareContent);
                                    } else {
                                        notifyError(4098);
                                    }
                                }
                            });
                } else {
                    // A local URI is not loaded. buildImageObject reads only getImageData, so if
                    // that is null the image object sent is null.
                    startWeiboShare(shareContent);
                }
            } else {
                byte[] bytes = imageContent.getImageData();
                if (bytes == null) {
                    // Neither a URI nor bytes: error 4097, and no activity is started.
                    notifyError(4097);
                } else {
                    startWeiboShare(shareContent);
                }
            }
        } else {
            startWeiboShare(shareContent);
        }
    }

    // 启动微博分享的中转 Activity 来进行分享
    private void startWeiboShare(ShareContent shareContent) {
        // All three objects are built for every type. Those that do not apply are null and are put
        // into the Bundle as null parcelables.
        TextObject textObject = buildTextObject(shareContent);
        ImageObject imageObject = buildImageObject(shareContent);
        VideoSourceObject videoObject = buildVideoObject(shareContent);
        Intent intent;
        Bundle extras = new Bundle();
        extras.putString("client_id", clientId);
        extras.putString("callback_transaction", callbackTransaction);
        extras.putParcelable("weibo_share_text_obj", textObject);
        extras.putParcelable("weibo_share_image_obj", imageObject);
        extras.putParcelable("weibo_share_video_obj", videoObject);
        // Sources "swan" and "swan-game" go to WeiboSwanShareTransActivity; any other source,
        // including null, goes to WeiboShareTransActivity.
        if (TextUtils.equals(shareContent.getSource(), "swan")
                || TextUtils.equals(shareContent.getSource(), "swan-game")) {
            intent = new Intent(mContext, WeiboSwanShareTransActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
        } else {
            intent = new Intent(mContext, WeiboShareTransActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
        }

        try {
            // A failed start surfaces as a RuntimeException and is reported as error -1.
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            if (ShareConfig.isDebug()) {
                e.printStackTrace();
            }
            notifyError(-1);
        }
    }

    // 构建微博分享的文本内容
    private TextObject buildTextObject(ShareContent shareContent) {
        TextObject textObject = new TextObject();
        // When title, content and topic are all empty, the text is empty even for TEXT or URL
        // content.
        if (TextUtils.isEmpty(shareContent.getTitle()) && TextUtils.isEmpty(shareContent.getContent())
                && TextUtils.isEmpty(shareContent.getTopic())) {
            textObject.text = "";
        } else {
            // Pieces are joined with no separators. For example, topic "a", title "b", content "c"
            // and URL "d" give "#a#《b》cd".
            StringBuilder textBuffer = new StringBuilder();
            if (!TextUtils.isEmpty(shareContent.getTopic())) {
                textBuffer.append(String.format("#%s#", shareContent.getTopic()));
            }
            if (!TextUtils.isEmpty(shareContent.getTitle())) {
                textBuffer.append(String.format("《%s》", shareContent.getTitle()));
            }
            // For TEXT content, the text field replaces getContent in the message body.
            if (shareContent.getContentData().getContentType() == ContentType.TEXT) {
                textBuffer.append(String.format("%s", ((TextContent) shareContent.getContentData()).text));
            } else if (!TextUtils.isEmpty(shareContent.getContent())) {
                textBuffer.append(String.format("%s", shareContent.getContent()));
            }
            if (shareContent.getContentData().getContentType() == ContentType.URL) {
                String url = ((UrlContent) shareContent.getContentData()).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    textBuffer.append(String.format("%s", url));
                }
            }
            textObject.text = textBuffer.toString();
        }
        return textObject;
    }

    // 构建微博分享的图片内容
    private ImageObject buildImageObject(ShareContent shareContent) {
        // Image shares use the media bytes and URL shares use the thumbnail. Every other type, or
        // null or undecodable bytes, yields a null ImageObject.
        ContentType type = shareContent.getContentData().getContentType();
        ImageObject imageObject = new ImageObject();
        byte[] imageBytes = null;
        if (type == ContentType.IMAGE) {
            imageBytes = ((ImageContent) shareContent.getContentData()).getImageData();
        } else if (type == ContentType.URL) { // 如果是网页的分享，则使用缩略图
            imageBytes = shareContent.getThumbData();
        }
        Bitmap bitmap;
        if (imageBytes != null) {
            // Bytes that cannot be decoded give a null bitmap, and the image object is then
            // dropped.
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if (bitmap != null) {
                imageObject.setImageObject(bitmap);
                bitmap.recycle();
            } else {
                imageObject = null;
            }
        } else {
            imageObject = null;
        }
        return imageObject;
    }

    // 构建微博分享的视频内容
    private VideoSourceObject buildVideoObject(ShareContent shareContent) {
        VideoSourceObject videoSource;
        if (shareContent.getContentData().getContentType() == ContentType.VIDEO) {
            videoSource = new VideoSourceObject();
            // The Uri is stored as the video path without conversion; only VIDEO content reaches
            // this line.
            videoSource.videoPath = ((VideoContent) shareContent.getContentData()).getVideoUri();
        } else {
            videoSource = null;
        }
        return videoSource;
    }
}
