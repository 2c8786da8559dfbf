/*
 * Shares URL and image content through QQShareTransActivity. canShare turns away VIDEO (4610) and
 * TEXT (4611), and doShare requires com.tencent.mobileqq through QqInstallChecker. dispatchQqShare
 * turns an image into a local file URI, downloading a remote one or saving raw bytes, before
 * launchQqShare builds the Bundle and starts the activity.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.share.bitmap.BitmapCache;
import com.baidu.share.bitmap.BitmapLoadTask;
import com.baidu.share.config.ShareConfig;
import com.baidu.share.core.model.ContentType;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.core.model.UrlContent;
import com.baidu.share.core.handler.transactivity.QQShareTransActivity;
import com.baidu.share.core.install.QqInstallChecker;
import com.baidu.share.common.utils.ShareUtils;

import java.io.File;

/**
 * Title: QQ分享处理器
 */
public class QqShareHandler extends BaseShareHandler {


    private static final String TAG = QqShareHandler.class.getSimpleName();

    public QqShareHandler(Context context, String clientId) {
        super(context, clientId);
    }


    @Override
    protected void doShare(ShareContent content) {

        if (!QqInstallChecker.isQQInstalled(mContext.getApplicationContext())) {
            notifyError(4609);
        } else {
            dispatchQqShare(content);
        }
    }


    /**
     * A remote image finishes in the load callback, with 4098 when it fails; an image with neither
     * URI nor data reports 4097.
     */
    private void dispatchQqShare(final ShareContent content) {
        if (content.getContentData().getContentType() == ContentType.IMAGE) {
            final ImageContent imageContent = (ImageContent) content.getContentData();
            final Uri imageUri = imageContent.getImageUri();
            if (imageUri != null) {
                if (ShareUtils.isRemoteUri(imageUri)) { // qq 分享 图片 url 需要进行转换
                    BitmapCache.getInstance().load(mContext.getApplicationContext(), imageUri, new BitmapLoadTask.LoadCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                String filePath = BitmapCache.getInstance().getFilePath(imageUri);
                                imageContent.setImageUri(Uri.fromFile(new File(filePath)));
                                launchQqShare(content);
                            } else {
                                notifyError(4098);
                            }
                        }
                    });
                } else {
                    launchQqShare(content);
                }
            } else {
                byte[] data = imageContent.getImageData(); // 将data转换为uri后分享
                if (data == null) {
                    notifyError(4097);
                } else {
                    // The saved file replaces the image URI so buildQqBundle can send a local
                    // path.
                    String filePath = BitmapCache.getInstance().saveBytes(data);
                    imageContent.setImageUri(Uri.fromFile(new File(filePath)));
                    launchQqShare(content);
                }
            }
        } else {
            launchQqShare(content);
        }
    }


    private void launchQqShare(ShareContent content) {
        Bundle bundle = buildQqBundle(content);
        // When buildQqBundle already notified 4097, the listener is gone and this -1 is dropped.
        if (bundle == null) {
            notifyError(-1);
        } else {
            try {
                Intent intent = new Intent(mContext, QQShareTransActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } catch (Exception e) {
                if (ShareConfig.isDebug()) {
                    e.printStackTrace();
                }
                notifyError(-1);
            }
        }
    }


    /**
     * 构建QQ分享的bundle
     *
     * @param content
     */
    private Bundle buildQqBundle(ShareContent content) {
        // Title and summary are always added; URL (req_type 1) needs the thumbnail path and
        // returns null after 4097 without one, IMAGE (req_type 5) sends the local image path, and
        // any other type returns null.
        Bundle bundle = new Bundle();
        bundle.putString("client_id", clientId);
        bundle.putString("callback_transaction", callbackTransaction);

        String title = content.getTitle();
        String text = content.getContent();
        bundle.putString("title", title);
        bundle.putString("summary", text);

        switch (content.getContentData().getContentType()) {
            case URL:
                bundle.putInt("req_type", 1);
                bundle.putString("targetUrl", ((UrlContent) content.getContentData()).getUrl());
                Uri thumbUri = content.getThumbUri();
                if (thumbUri == null) {
                    notifyError(4097);
                    bundle = null;
                } else {
                    bundle.putString("imageUrl", thumbUri.getPath());
                }
                return bundle;
            case IMAGE:
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", ((ImageContent) content.getContentData()).getImageUri().getPath());

                return bundle;
            default:
                return null;
        }
    }


    @Override
    public boolean canShare(ShareContent content) {
        boolean valid = false;
        // checkContent reports its own error; only the type rejections are notified here.
        if (checkContent(content)) {
            ContentType contentType = content.getContentData().getContentType();
            if (contentType == ContentType.VIDEO) {
                notifyError(4610);
            } else if (contentType == ContentType.TEXT) {
                notifyError(4611);
            } else {
                valid = true;
            }
        }
        return valid;
    }

}
