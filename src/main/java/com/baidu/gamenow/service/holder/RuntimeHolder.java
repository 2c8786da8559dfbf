/*
 * Lazily builds one shared ServiceRuntime on first request and hands that same instance to later
 * callers.
 */
package com.baidu.gamenow.service.holder;

public class RuntimeHolder {
    private static volatile ServiceRuntime runtimeInstance;
    
    /**
     * Synchronization keeps concurrent first calls from each creating their own instance.
     */
    synchronized public static ServiceRuntime getRuntime(){
        if (runtimeInstance == null)
        {
            runtimeInstance = new ServiceRuntime();
        }
        
        return runtimeInstance;
    }
}
