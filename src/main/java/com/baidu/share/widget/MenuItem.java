package com.baidu.share.widget;

/**
 * An entry of the share menu; OTHER opens the system share sheet.
 */
public enum MenuItem {
    WXFRIEND,
    WXTIMELINE,
    QQFRIEND,
    QZONE,
    SINAWEIBO,
    BAIDUHI,
    OTHER
}
