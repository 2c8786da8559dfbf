package com.baidu.veloce.hook.handler;

import android.content.Context;

/**
 * Calls to the telephony service: hosted package names become the host package.
 */
public class TelephonyHandler extends ServiceProxyRegistry {

    public TelephonyHandler(Context context) {
        super(context);
    }
}
