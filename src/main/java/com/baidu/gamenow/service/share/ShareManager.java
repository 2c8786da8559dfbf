/*
 * Keeps share result listeners in a static copy-on-write set and, through the Companion, sends a
 * bean's content for one media type to the share SDK's ShareManager. The SDK's complete, error and
 * cancel callbacks are each turned into one int result for every listener: 0 for complete, the
 * SDK's error code for an error, and 1 for cancel. Listeners stay registered until removed.
 */
package com.baidu.gamenow.service.share;

import android.content.Context;

import com.baidu.gamenow.service.share.bean.BaseShareBean;
import com.baidu.share.core.ShareListener;
import com.baidu.share.core.ShareResult;
import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's shares: hands a bean's content to the share SDK and tells every registered listener
 * how it went.
 */
public final class ShareManager {
    /**
     * All the methods sit on this one Companion instance; the outer class cannot be created.
     */
    public static final Companion Companion = new Companion();
    private static final CopyOnWriteArraySet<ShareResultListener> resultListeners = new CopyOnWriteArraySet<>();

    private ShareManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void addShareResultListener(ShareResultListener listener) {
            resultListeners.add(listener);
        }

        public final void removeShareResultListener(ShareResultListener listener) {
            resultListeners.remove(listener);
        }

        /**
         * Shares the bean to the media type; false, and nothing is sent, when the bean has no
         * content yet.
         */
        public final boolean share(Context context, BaseShareBean bean, MediaType mediaType) {
            // The bean builds its content per media type; on null nothing is sent and no listener
            // is told.
            ShareContent content = bean.getShareContent(mediaType);
            if (content == null) {
                return false;
            }
            com.baidu.share.ShareManager.getInstance(context).share(content, mediaType, new ShareListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(JSONObject result) {
                    // 0 means the share completed.
                    notifyResult(0);
                }

                @Override
                public void onError(ShareResult result) {
                    // Listeners get the SDK's error code as it comes.
                    notifyResult(result.getErrorCode());
                }

                @Override
                public void onCancel() {
                    // 1 means the share was cancelled.
                    notifyResult(1);
                }
            });
            return true;
        }

        private void notifyResult(int result) {
            // The set is shared by every share under way, so each result reaches all registered
            // listeners, not only the caller that started that share.
            for (ShareResultListener listener : resultListeners) {
                listener.onShareResult(result);
            }
        }
    }
}
