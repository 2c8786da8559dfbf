package com.baidu.veloce.hook.handler;

import android.content.Context;

/**
 * Calls to the SMS service: hosted package names become the host package.
 */
public class SmsHandler extends ServiceProxyRegistry {

    public SmsHandler(Context context) {
        super(context);
    }
}
