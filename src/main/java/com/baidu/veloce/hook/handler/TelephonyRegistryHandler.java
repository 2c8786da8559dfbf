package com.baidu.veloce.hook.handler;

import android.content.Context;

/**
 * Calls to the telephony registry service: hosted package names become the host package.
 */
public class TelephonyRegistryHandler extends ServiceProxyRegistry {

    public TelephonyRegistryHandler(Context context) {
        super(context);
    }
}
