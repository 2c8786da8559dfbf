/*
 * Base class for every hook. It holds the context, an enabled flag that starts as true, and a
 * handler registry built once during construction.
 */
package com.baidu.veloce.hook.base;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseHook {

    protected HandlerRegistry registry;
    protected Context context;
    private boolean enabled = true;

    protected BaseHook(Context context) {
        this.context = context;
        // createRegistry runs before subclass field initialisers, so overrides may rely only on
        // context here.
        this.registry = createRegistry();
    }

    protected abstract HandlerRegistry createRegistry();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected abstract void install() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;

}
