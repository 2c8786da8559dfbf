package com.baidu.veloce.hook.handler;

import android.content.Context;

import com.baidu.veloce.hook.base.InvocationHook;

/**
 * A hook that lets the call through unchanged; the base of the hooks that only change some calls.
 */
public class ProxyHookHandler extends InvocationHook {

    public ProxyHookHandler(Context context) {
        super(context);
    }
}
