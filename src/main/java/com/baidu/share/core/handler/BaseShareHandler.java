/*
 * Runs the shared part of every share. share registers the caller's listener in the static
 * handlerMap under this handler's transaction id, checks the client id and the content, then
 * prepareAndShare trims text for the target platform, shrinks large image data and resolves a
 * thumbnail before calling the subclass's doShare. Thumbnail loading can finish later in a
 * BitmapCache callback, so doShare may run after share has returned. notifyError removes the
 * listener from handlerMap, so it reaches the listener at most once per transaction.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.share.bitmap.BitmapCache;
import com.baidu.share.bitmap.BitmapLoadTask;
import com.baidu.share.bitmap.BitmapUtils;
import com.baidu.share.core.ShareListener;
import com.baidu.share.core.ShareResult;
import com.baidu.share.core.model.ContentType;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.res.ResourceIds;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Title: 分享基类
 */
public abstract class BaseShareHandler implements ShareHandler {

    /**
     * Used for resources, package queries and starting activities; thumbnail loads use its
     * application context.
     */
    protected Context mContext;
    protected String clientId;
    /**
     * Fixed at construction; it keys this handler's listener in handlerMap, and subclasses send it
     * in their Bundles as "callback_transaction".
     */
    protected String callbackTransaction;
    /**
     * Set by share; prepareAndShare reads it only to skip the 60x60 thumbnail size for SINAWEIBO.
     */
    protected MediaType platform;

    public BaseShareHandler(Context context, String clientId) {
        mContext = context;
        this.clientId = clientId;
        callbackTransaction = generateTransactionId();
    }

    protected abstract void doShare(ShareContent content);

    // Numbers the handlers, so that two made in the same millisecond get their own transaction.
    private static final AtomicInteger transactionCount = new AtomicInteger();

    /**
     * Joins wall-clock milliseconds and the counter with an underscore, so the third handler ever
     * made gets an id ending in "_3".
     */
    private String generateTransactionId() {
        return System.currentTimeMillis() + "_" + transactionCount.incrementAndGet();
    }

    /**
     * Listeners waiting for a result, keyed by transaction id. Entries leave only through
     * takeHandler, so a share that never reaches notifyError or takeHandler keeps its listener
     * here. Being public and static, it can be reached without the handler instance.
     */
    public static Map<String, ShareListener> handlerMap = new HashMap<>();


    /**
     * Gives the code reported when content data fails its own valid() check, with 4100 for any
     * type not listed.
     */
    private int getShareTypeCode(ContentType type) {
        int code = 4100;
        if (type == ContentType.IMAGE) {
            code = 4102;
        } else if (type == ContentType.TEXT) {
            code = 4103;
        } else if (type == ContentType.URL) {
            code = 4104;
        } else if (type == ContentType.VIDEO) {
            code = 4105;
        }
        return code;
    }

    private static void putHandler(String callbackTransId, ShareListener shareListener) {
        handlerMap.put(callbackTransId, shareListener);
    }

    /**
     * 开始分享
     *
     * @param content
     * @param shareListener
     * @param platform
     */
    @Override
    public void share(ShareContent content, ShareListener shareListener, MediaType platform) {
        // The listener is registered before any check so each notifyError below can reach it.
        putHandler(callbackTransaction, shareListener);
        this.platform = platform;
        com.baidu.android.ext.widget.common.WidgetHelper.onShareStart();
        // An empty client id passes only for OTHER content, matching the "" id the factory gives
        // SystemShareHandler; the check reads content.getPlatform(), not the platform argument.
        if (TextUtils.isEmpty(clientId) && content != null && content.getPlatform() != MediaType.OTHER) {
            notifyError(4106);
            return;
        }

        // When a subclass's canShare has already notified an error, its listener is gone, so this
        // 4097 is dropped.
        if (canShare(content)) {
            prepareAndShare(content);
        } else {
            notifyError(4097);
        }
    }

    protected boolean checkContent(ShareContent content) {
        boolean valid = false;
        if (content != null && content.getContentData() != null) {
            valid = content.getContentData().valid();
            if (!valid) {
                notifyError(getShareTypeCode(content.getContentData().getContentType()));
            }
        } else {
            notifyError(4097);
        }
        return valid;
    }

    /**
     * 分享
     *
     * @param content
     */
    private void prepareAndShare(final ShareContent content) {
        // Text and image data are adjusted before the thumbnail step, so every doShare call sees
        // both already changed.
        truncateText(content); // 预处理分享文案
        compressImage(content); // 图片压缩
        Uri thumbUri = content.getThumbUri();
        if (thumbUri != null) {
            // Every platform but SINAWEIBO sets 60x60; SINAWEIBO keeps whatever size the shared
            // BitmapCache was last given.
            if (platform != MediaType.SINAWEIBO) {
                BitmapCache.getInstance().setSize(60, 60);
            }
            // On success the bitmap becomes the thumb and the thumb URI is switched to the cached
            // file; on failure fetchDefaultThumb tries a fallback image.
            BitmapCache.getInstance().load(mContext.getApplicationContext(), thumbUri, new BitmapLoadTask.LoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        content.setThumb(bitmap, true);
                        String filePath = BitmapCache.getInstance().getFilePath(thumbUri);
                        content.setThumbUri(Uri.fromFile(new File(filePath)));
                        doShare(content);
                    } else {
                        fetchDefaultThumb(content);
                    }
                }
            });
        } else {
            // Without a URI, the given thumb bytes, or failing them the 60x60 resource thumbnail,
            // are cached as "bdshare_thumb" so that doShare gets a file URI.
            byte[] thumbData = content.getThumbData();
            if (thumbData != null) {
                String cachePath = BitmapCache.getInstance().cacheBytes(thumbData, "bdshare_thumb");
                content.setThumbUri(Uri.fromFile(new File(cachePath)));
                doShare(content);
            } else {
                byte[] defaultThumbData = defaultThumbBytes();
                String cachePath = BitmapCache.getInstance().cacheBytes(defaultThumbData, "bdshare_thumb");
                content.setThumbUri(Uri.fromFile(new File(cachePath)));
                content.setThumbData(defaultThumbData);
                doShare(content);
            }
        }

    }

    /**
     * 图片压缩
     *
     * @param content
     */
    private void compressImage(ShareContent content) {
        if (content == null || content.getContentData().getContentType() != ContentType.IMAGE) {
            return;
        }

        if (!(content.getContentData() instanceof ImageContent)) {
            return;
        }
        ImageContent imageContent = (ImageContent) content.getContentData();
        byte[] data = imageContent.getImageData();
        if (data == null) {
            return;
        }
        // Data over 512000 bytes is rescaled with that limit; 600000 bytes is rescaled, while
        // exactly 512000 is kept.
        if (data.length > 512000) {
            byte[] newData = BitmapUtils.scaleSevenTenthsUntil(data, 512000);
            imageContent.setImageData(newData);
            content.setContentData(imageContent);
        }
    }

    /**
     * 分享文案预处理
     *
     * @param content
     */
    private void truncateText(ShareContent content) {
        // Limits are in characters: title 512 and text 1024 for both WEIXIN types and BAIDUHI, 128
        // and 512 for QQFRIEND and QZONE, and one shared 136 budget for SINAWEIBO. A null title or
        // text counts as empty but is written back only when cut.
        if (content == null) {
            return;
        }

        MediaType platform = content.getPlatform();
        String title = content.getTitle();
        String text = content.getContent();

        if (platform == null) {
            return;
        }
        if (title == null) {
            title = "";
        }
        if (text == null) {
            text = "";
        }

        switch (platform) {
            case WEIXIN_FRIEND:
            case WEIXIN_TIMELINE:
                if (title.length() > 512) {
                    title = title.substring(0, 512);
                    content.setTitle(title);
                }
                if (text.length() > 1024) {
                    text = text.substring(0, 1024);
                    content.setContent(text);
                }
                break;
            case QQFRIEND:
            case QZONE:
                if (title.length() > 128) {
                    title = title.substring(0, 128);
                    content.setTitle(title);
                }
                if (text.length() > 512) {
                    text = text.substring(0, 512);
                    content.setContent(text);
                }
                break;
            case SINAWEIBO:

                String extraText = "";
                if (content.getExtraText() != null) {
                    extraText = content.getExtraText();
                }

                // Tracing the branches: extraText of 150 is cut to 136 alone. Extra 36 with title
                // 120 gives 156, so the title is cut to 100 and the text cleared. Extra 36, title
                // 50 and text 80 give 166, so the text is cut to 50.
                if (extraText.length() > 136) {   // 附加文本超长时只截断附加文本
                    extraText = extraText.substring(0, 136);
                    content.setExtraText(extraText);
                } else if (title.length() + extraText.length() > 136) { // 超出只保留link，将标题截断后返回
                    title = title.substring(0, 136 - extraText.length());
                    content.setTitle(title);
                    content.setContent("");
                } else if (title.length() + text.length() + extraText.length() > 136) { // 标题和link都保留，将文字截断后返回
                    text = text.substring(0, 136 - extraText.length() - title.length());
                    content.setContent(text);
                }
                break;

            case BAIDUHI:
                if (title.length() > 512) {
                    title = title.substring(0, 512);
                    content.setTitle(title);
                }
                if (text.length() > 1024) {
                    text = text.substring(0, 1024);
                    content.setContent(text);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs after the content's thumbnail fails to load, fetching a fixed remote image at 60x60. If
     * that also fails it reports 4098, with no further retry.
     */
    private void fetchDefaultThumb(final ShareContent content) {
        final Uri thumbUri = Uri.parse("https://cdn.example/share/default_thumb.png");
        BitmapCache.getInstance().setSize(60, 60);
        BitmapCache.getInstance().load(mContext.getApplicationContext(), thumbUri, new BitmapLoadTask.LoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    content.setThumb(bitmap, true);
                    String filePath = BitmapCache.getInstance().getFilePath(thumbUri);
                    content.setThumbUri(Uri.fromFile(new File(filePath)));
                    doShare(content);
                } else {
                    notifyError(4098);
                }
            }
        });
    }


    /**
     * The full-size decoded bitmap is recycled once scaled to 60x60; the scaled copy is then
     * compressed to bytes by BitmapUtils.compress.
     */
    protected byte[] defaultThumbBytes() {
        Bitmap src = BitmapFactory.decodeResource(mContext.getResources(), ResourceIds.default_share_thumb);
        Bitmap srcThumb = Bitmap.createScaledBitmap(src, 60, 60, true);
        src.recycle();
        byte[] bitmapBytes = BitmapUtils.compress(srcThumb, true);
        return bitmapBytes;
    }

    /**
     * Removes the entry, so a second call with the same id returns null; an unknown id also
     * returns null.
     */
    public static ShareListener takeHandler(String callbackTransId) {
        ShareListener handler = handlerMap.get(callbackTransId);
        if (handler != null) {
            handlerMap.remove(callbackTransId);
            return handler;
        }
        return null;
    }

    /**
     * When the listener has already been taken, the code is dropped without any report.
     */
    protected void notifyError(int stat) {
        ShareListener shareListener = takeHandler(callbackTransaction);
        if (shareListener != null) {
            shareListener.onError(new ShareResult(stat));
        }
    }

}
