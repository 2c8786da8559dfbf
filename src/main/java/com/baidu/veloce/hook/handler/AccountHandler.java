package com.baidu.veloce.hook.handler;

import android.content.Context;

/**
 * Calls to the account manager service: hosted package names become the host package.
 */
public class AccountHandler extends ServiceProxyRegistry {

    public AccountHandler(Context context) {
        super(context);
    }
}
