package com.baidu.veloce.hook.handler;

import android.content.Context;

/**
 * Calls to the subscription service: hosted package names become the host package.
 */
public class SubscriptionHandler extends ServiceProxyRegistry {

    public SubscriptionHandler(Context context) {
        super(context);
    }
}
