/*
 * Turns a @Caller interface into a dynamic proxy whose calls run the public method of the same
 * name and parameter types on a shared provider. Providers are made once per name. The name maps
 * to a generated class, CommunicationReflect resolves the provider class from it, and that class's
 * no-argument constructor builds the instance, which is then cached in a concurrent map.
 */
package com.baidu.gamenow.e;

import com.baidu.gamenow.annotation.communication.Caller;
import com.baidu.gamenow.annotation.communication.CommuApiMethod;
import com.baidu.gamenow.communication.CommunicationReflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The communication interpreter: a module calls another through a @Caller interface, whose calls
 * reach the @CommuApiMethod methods of the @Provider of the same name. nZ() is the instance, oa()
 * its interpreter.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    /**
     * Provider name to instance; filled lazily by getProvider and never cleared.
     */
    private final Map<String, Object> providers = new ConcurrentHashMap<>();

    private a_2() {
    }

    public static a_2 nZ() {
        return INSTANCE;
    }

    public a_2 oa() {
        return this;
    }

    /**
     * The caller interface's implementation, or null when it names no provider that can be made.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> callerClass) {
        Caller caller = callerClass.getAnnotation(Caller.class);
        // A missing @Caller annotation, or a provider that cannot be made, gives null instead of a
        // proxy.
        final Object provider = caller == null ? null : getProvider(caller.value());
        if (provider == null) {
            return null;
        }
        return (T) Proxy.newProxyInstance(callerClass.getClassLoader(), new Class<?>[]{callerClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // getMethod finds public methods only, inherited ones included; a missing
                        // one throws NoSuchMethodException, which the caller receives wrapped in
                        // UndeclaredThrowableException.
                        Method target = provider.getClass().getMethod(method.getName(), method.getParameterTypes());
                        // Methods declared by Object, such as toString or hashCode, skip the
                        // annotation check; any other method needs @CommuApiMethod on the
                        // provider's version.
                        if (method.getDeclaringClass() != Object.class && !target.isAnnotationPresent(CommuApiMethod.class)) {
                            throw new UnsupportedOperationException(method.getName() + " is not offered by " + provider.getClass().getName());
                        }
                        try {
                            return target.invoke(provider, args);
                        } catch (InvocationTargetException e) {
                            // Unwraps the exception so the caller sees what the provider threw.
                            throw e.getCause();
                        }
                    }
                });
    }

    /** One provider instance per name, found through its generated class. */
    private Object getProvider(String name) {
        Object provider = providers.get(name);
        if (provider == null) {
            try {
                Class<?> providerClass = CommunicationReflect.resolveProviderClass(
                        Class.forName(CommunicationReflect.providerClassName(name)));
                if (providerClass == null) {
                    return null;
                }
                // When two threads race, both may build an instance, but putIfAbsent keeps the
                // first one stored and both threads return it.
                providers.putIfAbsent(name, providerClass.getDeclaredConstructor().newInstance());
                provider = providers.get(name);
            } catch (ReflectiveOperationException e) {
                // Any reflection failure, a missing generated class included, returns null and
                // caches nothing, so the next call tries again.
                return null;
            }
        }
        return provider;
    }
}
