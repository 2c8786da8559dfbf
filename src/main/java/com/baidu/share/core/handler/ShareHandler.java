/*
 * Contract for platform handlers: canShare validates content, and share runs the share and reports
 * results to the listener.
 */
package com.baidu.share.core.handler;

import com.baidu.share.core.ShareListener;
import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;

/**
 * Title: 分享处理器
 */
public interface ShareHandler {
    void share(ShareContent content, ShareListener shareListener, MediaType platform);
    boolean canShare(ShareContent content);
}
