package com.baidu.veloce.hook.handler;

import android.content.Context;

/**
 * Calls to the vibrator service: hosted package names become the host package.
 */
public class VibratorHandler extends ServiceProxyRegistry {

    public VibratorHandler(Context context) {
        super(context);
    }
}
