package com.baidu.share.core.model;

/**
 * The platform a share goes to. OTHER is the system share sheet.
 */
public enum MediaType {
    WEIXIN_FRIEND,
    WEIXIN_TIMELINE,
    QQFRIEND,
    QZONE,
    SINAWEIBO,
    BAIDUHI,
    OTHER
}
