/*
 * Maps hooked method names to InvocationHook handlers, which subclasses add in registerHandlers
 * while the constructor runs.
 */
package com.baidu.veloce.hook.base;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class HandlerRegistry {

    private static final String TAG = HandlerRegistry.class.getSimpleName();

    protected Context context;
    // Keyed by the name of the hooked method
    protected Map<String, InvocationHook> handlers = new HashMap<>();

    public HandlerRegistry(Context context) {
        this.context = context;
        registerHandlers();
    }

    public InvocationHook getHandler(Method method) {
        // Lookup is by name only, so overloads share one handler. A null method or an unregistered
        // name gives null.
        return method != null ? handlers.get(method.getName()) : null;
    }

    protected abstract void registerHandlers();
}
