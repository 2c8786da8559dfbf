/*
 * Hooks window-manager binder calls by name. The session object returned by openSession is wrapped
 * in an enabled ProxyInvocationHandler proxy before the caller sees it. Three transition and
 * starting-window calls go through a plain ProxyHookHandler.
 */
package com.baidu.veloce.hook.handler;

import android.content.Context;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;
import com.baidu.veloce.hook.proxy.ProxyInvocationHandler;
import com.baidu.veloce.util.ProxyFactory;

import java.lang.reflect.Method;

public class ActivityTransitionHandler extends HandlerRegistry {
    public ActivityTransitionHandler(Context context) {
        super(context);
    }

    @Override
    protected void registerHandlers() {
        handlers.put("openSession", new SessionOpenHook(context));

        handlers.put("overridePendingAppTransition", new ProxyHookHandler(context));

        handlers.put("overridePendingAppTransitionInPlace", new ProxyHookHandler(context));

        handlers.put("setAppStartingWindow", new ProxyHookHandler(context));
    }

    private class SessionOpenHook extends InvocationHook {
        public SessionOpenHook(Context context) {
            super(context);
        }

        @Override
        protected void afterHook(Object receiver, Method method, Object[] args,
                                 Object result) throws IllegalAccessException {
            super.afterHook(receiver, method, args, result);
            // The proxy is built for the runtime class of the returned session, so later calls on
            // the session pass through the handler. openSession must return non-null here, since
            // getClass on null throws.
            Class<?> iSessionCls = result.getClass();
            ProxyInvocationHandler handler = new ProxyInvocationHandler(context, result);
            handler.setEnabled(true);
            Object oldSession = ProxyFactory.createProxy(iSessionCls, handler);
            setResult(oldSession);
        }
    }
}
