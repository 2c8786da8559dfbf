/*
 * Shares URL and image content by handing a Bundle to a transfer activity, after BaseShareHandler
 * has validated the content and prepared its thumbnail. canShare turns away TEXT and VIDEO
 * content. doShare then requires the package com.baidu.hi, and launchShare builds the Bundle and
 * starts the swan activity when the content source is "swan" or "swan-game", or the plain one
 * otherwise. Failures go through notifyError, which passes a code to the listener registered for
 * this handler's transaction.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.share.config.ShareConfig;
import com.baidu.share.bitmap.BitmapUtils;
import com.baidu.share.core.model.ContentType;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.core.model.UrlContent;
import com.baidu.share.core.handler.transactivity.BaiduHiSwanTransActivity;
import com.baidu.share.core.handler.transactivity.BaiduHiTransActivity;

/**
 * Title: 百度hi分享
 */
public class BaiduHiShareHandler extends BaseShareHandler {

    private static final String TAG = BaiduHiShareHandler.class.getSimpleName();

    public BaiduHiShareHandler(Context context, String clientId) {
        super(context, clientId);
    }

    /**
     * A positive versionCode decides on its own: 70 passes and 66 fails. Otherwise the first two
     * dot-separated numbers of versionName must reach 3.9, so "3.10.2" passes and "3.8" fails. A
     * missing package gives false.
     */
    private boolean isBaiduHiVersionSupported() {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.baidu.hi", 0);
            String versionName = pi.versionName;
            boolean available = false;
            if (pi.versionCode > 0) {
                available = pi.versionCode >= 67;
            } else {
                String[] version = versionName.split("\\.");
                int major = Integer.parseInt(version[0]);
                int minior = Integer.parseInt(version[1]);
                if (major > 3 || (major == 3 && minior >= 9)) {
                    available = true;
                }
            }
            return available;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return false;
    }

    /**
     * Only checks that the package resolves; the version test is made later, and only for images,
     * in buildBundle.
     */
    private boolean isBaiduHiInstalled() {
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo("com.baidu.hi", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    @Override
    protected void doShare(ShareContent content) {
        if (!isBaiduHiInstalled()) {
            notifyError(5377);
        } else {
            launchShare(content);
        }
    }

    private void launchShare(ShareContent content) {
        Intent intent;
        Bundle bundle = buildBundle(content);
        // A null Bundle means buildBundle has already reported its error, so nothing is started.
        if (bundle != null) {

            if (TextUtils.equals(content.getSource(), "swan")
                    || TextUtils.equals(content.getSource(), "swan-game")) {
                intent = new Intent(mContext, BaiduHiSwanTransActivity.class);
                // NEW_TASK lets the activity start even when mContext is not an Activity, such as
                // an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
            } else {
                intent = new Intent(mContext, BaiduHiTransActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
            }
            // A failed launch, such as an activity that cannot be resolved, is reported as -1
            // instead of propagating.
            try {
                mContext.startActivity(intent);
            } catch (RuntimeException e) {
                if (ShareConfig.isDebug()) {
                    e.printStackTrace();
                }
                notifyError(-1);
            }
        }

    }


    /**
     * Common fields go in first, then type-specific ones; any branch that clears valid has already
     * notified its error, so a null return needs no further report.
     */
    private Bundle buildBundle(ShareContent content) {

        boolean valid = true;
        Bundle bundle = new Bundle();
        bundle.putString("client_id", clientId);
        bundle.putString("callback_transaction", callbackTransaction);

        bundle.putString("title", content.getTitle());
        bundle.putString("desc", content.getContent());

        // Thumbnails over 32 KB (32768 bytes) are passed through scaleHalfUntil with that limit; a
        // 20000-byte thumbnail is sent unchanged.
        if (content.getThumbData().length > 32 * 1024) {
            byte[] thumbData = BitmapUtils.scaleHalfUntil(content.getThumbData(), 32 * 1024);
            bundle.putByteArray("thumbData", thumbData);
        } else {
            bundle.putByteArray("thumbData", content.getThumbData());
        }

        switch (content.getContentData().getContentType()) {
            case URL:
                bundle.putInt("type", 1);
                bundle.putString("linkUrl", ((UrlContent) content.getContentData()).getUrl());
                break;
            case IMAGE:
                bundle.putInt("type", 2);
                ImageContent imgContent = (ImageContent) content.getContentData();
                Uri uri = imgContent.getImageUri();
                // An http or https URI is sent as a link (imageType 1), otherwise raw bytes
                // (imageType 2); with neither, 4097 is reported.
                if (isBaiduHiVersionSupported()) {
                    if (uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                        bundle.putInt("imageType", 1);
                        bundle.putString("linkUrl", uri.toString());
                    } else {
                        if (imgContent.getImageData() != null) {
                            bundle.putInt("imageType", 2);
                            bundle.putByteArray("contentData", imgContent.getImageData());
                        } else {
                            valid = false;
                            notifyError(4097);
                        }
                    }

                } else {
                    notifyError(4100);
                    valid = false;
                }
                break;
            default:
                valid = false;
                notifyError(4100);
                break;
        }

        return valid ? bundle : null;
    }

    /**
     * checkContent reports its own error, so only the TEXT (5379) and VIDEO (5378) rejections are
     * notified here.
     */
    @Override
    public boolean canShare(ShareContent content) {
        boolean valid = false;
        if (checkContent(content)) {
            ContentType type = content.getContentData().getContentType();
            if (type == ContentType.TEXT) {
                notifyError(5379);
            } else if (type == ContentType.VIDEO) {
                notifyError(5378);
            } else {
                valid = true;
            }
        }
        return valid;
    }
}
