/*
 * Sends a share request to a handler chosen by media type. The request is checked for null content
 * and media type, and the platform is written onto the content. A factory built for this call then
 * supplies the handler. If a handler exists, the listener gets onStart before the handler runs; if
 * not, the listener gets onError with code -1. One lazily created instance keeps the application
 * context.
 */
package com.baidu.share;

import android.content.Context;

import com.baidu.share.common.utils.ParamCheck;
import com.baidu.share.core.ShareListener;
import com.baidu.share.core.ShareResult;
import com.baidu.share.core.handler.ShareHandler;
import com.baidu.share.core.handler.ShareHandlerFactory;
import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;

public class ShareManager {

    private static ShareManager instance;

    private Context mContext;

    private ShareManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ShareManager getInstance(Context context) {
        // Only the first call's context is kept; context arguments passed to later calls are
        // ignored.
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    public void share(ShareContent content, MediaType mediaType, ShareListener listener) {
        share(content, mediaType, false, listener);
    }

    public void share(ShareContent content, MediaType mediaType, boolean isWindowMode, ShareListener shareListener) {
        ParamCheck.notNull(content, "content");
        ParamCheck.notNull(mediaType, "mediaType");

        content.setPlatform(mediaType);

        // A new factory is built on each call, so the window-mode flag applies to this share only.
        ShareHandler handler = new ShareHandlerFactory(mContext, isWindowMode).createHandler(mediaType);
        if (handler != null) {
            if (shareListener != null) {
                shareListener.onStart();
            }
            handler.share(content, shareListener, mediaType);
        } else {
            if (shareListener != null) {
                shareListener.onError(new ShareResult(-1));
            }
        }
    }

}
