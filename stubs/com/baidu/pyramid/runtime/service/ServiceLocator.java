// Stand-in for the Baidu pyramid runtime's service registry: services register themselves, callers
// look them up by reference.
package com.baidu.pyramid.runtime.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {
    private static final Map<ServiceReference, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static void registerService(ServiceReference reference, Object service) {
        SERVICES.put(reference, service);
    }

    /** Returns null when nothing is registered under the reference. */
    public static Object getService(ServiceReference reference) {
        return SERVICES.get(reference);
    }
}
