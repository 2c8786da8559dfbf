// Stand-in for the Baidu passport (sapi2) SDK: third-party sign-in channels.
package com.baidu.sapi2.utils.enums;

public enum FastLoginFeature {
    TX_WEIXIN_SSO,
    SINA_WEIBO_SSO
}
