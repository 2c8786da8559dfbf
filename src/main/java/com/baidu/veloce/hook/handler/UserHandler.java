package com.baidu.veloce.hook.handler;

import android.content.Context;

/**
 * Calls to the user manager service: hosted package names become the host package.
 */
public class UserHandler extends ServiceProxyRegistry {

    public UserHandler(Context context) {
        super(context);
    }
}
