package com.baidu.veloce.hook.proxy;

import android.content.Context;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.handler.WindowManagerHandler;

/**
 * The handler of a proxy around one window session (IWindowSession) that the window manager
 * handed out: its add and relayout calls go through WindowManagerHandler.
 */
public class ProxyInvocationHandler extends SingletonProxyHook {

    public ProxyInvocationHandler(Context context, Object target) {
        super(context);
        setTarget(target);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new WindowManagerHandler(context);
    }

    /** Nothing to install: the creator puts the proxy where the session was. */
    @Override
    protected void install() {
    }
}
