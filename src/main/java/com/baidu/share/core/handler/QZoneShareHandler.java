/*
 * Shares URL, video, image and text content through QZoneShareTransActivity. doShare first
 * requires com.tencent.mobileqq through QqInstallChecker. For images, dispatchQZoneShare turns the
 * image into a local file URI, either downloading a remote URI through BitmapCache or saving raw
 * bytes, before launchQZoneShare builds the Bundle and starts the activity. canShare also requires
 * a video's file to exist on disk.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.share.bitmap.BitmapCache;
import com.baidu.share.bitmap.BitmapLoadTask;
import com.baidu.share.config.ShareConfig;
import com.baidu.share.core.model.ContentType;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.core.model.TextContent;
import com.baidu.share.core.model.UrlContent;
import com.baidu.share.core.model.VideoContent;
import com.baidu.share.core.handler.transactivity.QZoneShareTransActivity;
import com.baidu.share.core.install.QqInstallChecker;
import com.baidu.share.common.utils.ShareUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Title: QQ空间分享处理器
 */
public class QZoneShareHandler extends BaseShareHandler {


    private static final String TAG = QZoneShareHandler.class.getSimpleName();

    public QZoneShareHandler(Context context, String clientId) {
        super(context, clientId);
    }


    @Override
    protected void doShare(ShareContent content) {

        if (!QqInstallChecker.isQQInstalled(mContext.getApplicationContext())) {
            notifyError(4609);
        } else {
            dispatchQZoneShare(content);
        }
    }


    /**
     * Only IMAGE content is rewritten; the remote case finishes in the load callback, a failed
     * download reports 4098, and an image with neither URI nor data reports 4097.
     */
    private void dispatchQZoneShare(final ShareContent content) {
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
                                launchQZoneShare(content);
                            } else {
                                notifyError(4098);
                            }
                        }
                    });
                } else {
                    launchQZoneShare(content);
                }
            } else {
                byte[] data = imageContent.getImageData(); // 将data转换为uri后分享
                if (data == null) {
                    notifyError(4097);
                } else {
                    // The image URI is replaced by the saved file so that buildQZoneBundle reads a
                    // local path.
                    String filePath = BitmapCache.getInstance().saveBytes(data);
                    imageContent.setImageUri(Uri.fromFile(new File(filePath)));
                    launchQZoneShare(content);
                }
            }
        } else {
            launchQZoneShare(content);
        }
    }


    private void launchQZoneShare(ShareContent content) {
        Bundle bundle = buildQZoneBundle(content);
        if (bundle != null) {
            Intent intent = new Intent(mContext, QZoneShareTransActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            // A failed launch is reported as -1 instead of propagating.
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
     * 构建QZone分享的bundle
     *
     * @param content
     */
    private Bundle buildQZoneBundle(ShareContent content) {
        // req_type 1 is for URL content with title, summary, target URL and thumbnail path, 4 for
        // VIDEO with its path, and 3 for both IMAGE (path list) and TEXT (summary). Other types
        // get only the common fields.
        Bundle bundle = new Bundle();
        bundle.putString("client_id", clientId);
        bundle.putString("callback_transaction", callbackTransaction);

        String title = content.getTitle();
        String text = content.getContent();

        switch (content.getContentData().getContentType()) {
            case URL:
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                bundle.putString("summary", text);
                bundle.putString("targetUrl", ((UrlContent) content.getContentData()).getUrl());
                // prepareAndShare has already made the thumbnail a file URI, so getPath gives a
                // local path, sent as a one-item list.
                Uri thumbUri = content.getThumbUri();
                if (thumbUri != null) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(thumbUri.getPath());
                    bundle.putStringArrayList("imageUrl", paths);
                }

                return bundle;
            case VIDEO:
                bundle.putInt("req_type", 4);
                bundle.putString("videoPath", ((VideoContent) content.getContentData()).getVideoUri().getPath());
                return bundle;
            case IMAGE:
                bundle.putInt("req_type", 3);
                // The image URI was made local by dispatchQZoneShare; an empty path leaves
                // imageUrl out.
                String imgPath = ((ImageContent) content.getContentData()).getImageUri().getPath();

                if (!TextUtils.isEmpty(imgPath)) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(imgPath);
                    bundle.putStringArrayList("imageUrl", paths);
                }
                return bundle;

            case TEXT:

                bundle.putInt("req_type", 3);
                String textContent = ((TextContent) content.getContentData()).text;
                bundle.putString("summary", textContent);

                return bundle;
            default:
                return bundle;
        }
    }


    @Override
    public boolean canShare(ShareContent content) {
        boolean valid = false;
        // Once checkContent passes, only VIDEO needs more: its path must exist as a file, else
        // 4867 is reported.
        if (checkContent(content)) {
            valid = true;
            if (content.getContentData().getContentType() == ContentType.VIDEO) {
                String videoPath = ((VideoContent) content.getContentData()).getVideoUri().getPath();
                File videoFile = new File(videoPath);
                if (videoFile == null || !videoFile.exists()) {
                    valid = false;
                    notifyError(4867);
                }
            }
        }

        return valid;
    }
}
