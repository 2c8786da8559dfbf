package com.baidu.veloce.hook.handler;

import android.content.Context;

/**
 * Calls to the usage stats service: hosted package names become the host package.
 */
public class UsageStatsHandler extends ServiceProxyRegistry {

    public UsageStatsHandler(Context context) {
        super(context);
    }
}
