/*
 * Shares content through the platform share sheet by passing it, as string extras, to
 * SystemShareTransActivity. doShare calls prepareAndShare2, which first makes sure image content
 * has a local file URI. A remote URI is downloaded through BitmapCache and replaced with the
 * cached file's path, and raw bytes are written to a file with saveBytes. startSystemShare then
 * builds the extras with buildBundle and starts the activity in a new task. Failures are reported
 * through notifyError and are not thrown.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.share.config.ShareConfig;
import com.baidu.share.core.handler.transactivity.SystemShareTransActivity;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.ContentType;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.core.model.TextContent;
import com.baidu.share.core.model.UrlContent;
import com.baidu.share.core.model.VideoContent;
import com.baidu.share.bitmap.BitmapCache;
import com.baidu.share.bitmap.BitmapLoadTask;
import com.baidu.share.common.utils.ShareUtils;

import java.io.File;

/**
 * 使用系统分享的处理器
 */
public class SystemShareHandler extends BaseShareHandler {

    /**
     * Eligibility rests entirely on the base class's checkContent; this handler adds no checks of
     * its own.
     */
    @Override
    public boolean canShare(ShareContent shareContent) {
        return checkContent(shareContent);
    }

    @Override
    protected void doShare(ShareContent shareContent) {
        prepareAndShare2(shareContent);
    }

    public SystemShareHandler(Context context, String transaction) {
        super(context, transaction);
    }

    /**
     * The activity receives only a URI string, never image bytes. Every image path therefore ends
     * with a non-null image URI before startSystemShare runs.
     */
    private void prepareAndShare2(final ShareContent shareContent) {
        if (shareContent.getContentData().getContentType() == ContentType.IMAGE) {
            final ImageContent imageContent = (ImageContent) shareContent.getContentData();
            final Uri imageUri = imageContent.getImageUri();
            if (imageUri != null) {
                if (ShareUtils.isRemoteUri(imageUri)) {
                    // The load is asynchronous, so doShare returns before the activity starts; the
                    // share continues inside the callback.
                    BitmapCache.getInstance().load(mContext.getApplicationContext(), imageUri,
                            new BitmapLoadTask.LoadCallback() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // The cache's file path for this same URI is used, so the
                                        // shared URI points at the downloaded copy and not the
                                        // remote address.
                                        String filePath = BitmapCache.getInstance().getFilePath(imageUri);
                                        imageContent.setImageUri(Uri.fromFile(new File(filePath)));
                                        startSystemShare(shareContent);
                                    } else {
                                        // A null bitmap means the download failed; the error is
                                        // reported and no activity is started.
                                        notifyError(4098);
                                    }
                                }
                            });
                } else {
                    // URIs that isRemoteUri rejects are passed through unchanged, with no copy or
                    // check.
                    startSystemShare(shareContent);
                }
            } else {
                byte[] imageBytes = imageContent.getImageData();
                if (imageBytes == null) {
                    // With neither a URI nor bytes there is nothing to share, so error 4097 is
                    // reported.
                    notifyError(4097);
                } else {
                    String filePath = BitmapCache.getInstance().saveBytes(imageBytes);
                    // Rewriting the URI matters: buildBundle calls getImageUri().toString(), which
                    // needs a non-null URI.
                    imageContent.setImageUri(Uri.fromFile(new File(filePath)));
                    startSystemShare(shareContent);
                }
            }
        } else {
            startSystemShare(shareContent);
        }
    }

    private void startSystemShare(ShareContent shareContent) {
        Bundle data = buildBundle(shareContent);
        // A null bundle means the content type is unsupported; nothing is started and no error is
        // reported.
        if (data != null) {
            Intent intent = new Intent(mContext, SystemShareTransActivity.class);
            // FLAG_ACTIVITY_NEW_TASK allows the start when mContext is not an Activity, such as an
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(data);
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

    private Bundle buildBundle(ShareContent shareContent) {
        ContentType type = shareContent.getContentData().getContentType();
        Bundle extras = new Bundle();
        Bundle ret;
        // The transaction id travels with the extras so the receiving activity can route the
        // result back to this share.
        extras.putString("callback_transaction", callbackTransaction);
        extras.putString("share_title", shareContent.getTitle());
        extras.putString("share_summary", shareContent.getContent());
        // The enum name is sent as text, for example "URL" for a link share.
        extras.putString("share_type", shareContent.getContentData().getContentType().name());
        if (type == ContentType.URL) {
            ret = extras;
            extras.putString("share_url", ((UrlContent) shareContent.getContentData()).getUrl());
        } else if (type == ContentType.TEXT) {
            ret = extras;
            extras.putString("share_text", ((TextContent) shareContent.getContentData()).text);
        } else if (type == ContentType.IMAGE) {
            ret = extras;
            extras.putString("share_image_uri", ((ImageContent) shareContent.getContentData())
                    .getImageUri().toString());
        } else if (type == ContentType.VIDEO) {
            ret = extras;
            extras.putString("share_video_uri", ((VideoContent) shareContent.getContentData())
                    .getVideoUri().toString());
        } else {
            // Only URL, TEXT, IMAGE and VIDEO produce extras.
            ret = null; // 不支持的类型
        }
        return ret;
    }
}
