package com.baidu.veloce.hook.proxy;

import android.content.ComponentName;
import android.content.Context;

import com.baidu.veloce.hook.base.HandlerRegistry;
import com.baidu.veloce.hook.base.InvocationHook;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.ProxyFactory;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Replaces the process's package manager (IPackageManager), which ActivityThread keeps in
 * sPackageManager and the context's PackageManager in mPM, with a proxy: questions about hosted
 * packages, which the system does not know, are answered by the engine's package manager service.
 */
public class PackageManagerHook extends SingletonProxyHook {

    public PackageManagerHook(Context context) {
        super(context);
    }

    @Override
    protected HandlerRegistry createRegistry() {
        return new PackageHandler(context);
    }

    @Override
    protected void install() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        // getPackageManager creates sPackageManager when nothing asked for it yet.
        Object pm = ReflectUtil.invokeStaticMethod(activityThread, "getPackageManager");
        setTarget(pm);
        Object proxy = ProxyFactory.createProxy(pm.getClass(), this);
        ReflectUtil.setField(activityThread, "sPackageManager", proxy);
        ReflectUtil.setField(context.getPackageManager(), "mPM", proxy);
    }

    /**
     * The package manager calls that name a package or a component: for a hosted one the engine
     * answers, for any other the system does.
     */
    public static class PackageHandler extends HandlerRegistry {

        public PackageHandler(Context context) {
            super(context);
        }

        @Override
        protected void registerHandlers() {
            InvocationHook hostedQuery = new HostedPackageQuery(context);
            handlers.put("getPackageInfo", hostedQuery);
            handlers.put("getApplicationInfo", hostedQuery);
            handlers.put("getActivityInfo", hostedQuery);
            handlers.put("getServiceInfo", hostedQuery);
            handlers.put("getReceiverInfo", hostedQuery);
            handlers.put("getProviderInfo", hostedQuery);
            handlers.put("resolveContentProvider", hostedQuery);
        }
    }

    private static class HostedPackageQuery extends InvocationHook {

        HostedPackageQuery(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeHook(Object receiver, Method method, Object[] args) {
            Object answer = args != null && args.length > 1 ? query(method.getName(), args[0], flagsOf(args[1])) : null;
            if (answer != null) {
                setResult(answer);
                return true;
            }
            return false;
        }

        /** The flags are an int before Tiramisu and a long from it on. */
        private static int flagsOf(Object flags) {
            return flags instanceof Number ? (int) ((Number) flags).longValue() : 0;
        }

        private Object query(String name, Object what, int flags) {
            VeloceAppManagerClient client = VeloceAppManagerClient.getInstance();
            if (what instanceof String) {
                String pkg = (String) what;
                if ("resolveContentProvider".equals(name)) {
                    return client.resolveContentProvider(pkg, flags);
                } else if (client.isVeloceAppPackage(pkg)) {
                    return "getPackageInfo".equals(name) ? client.getPackageInfo(pkg, flags)
                            : client.getApplicationInfo(pkg, flags);
                }
            } else if (what instanceof ComponentName && client.isVeloceAppPackage((ComponentName) what)) {
                ComponentName cn = (ComponentName) what;
                switch (name) {
                    case "getActivityInfo":
                        return client.getActivityInfo(cn, flags);
                    case "getServiceInfo":
                        return client.getServiceInfo(cn, flags);
                    case "getReceiverInfo":
                        return client.getReceiverInfo(cn, flags);
                    default:
                        return client.getProviderInfo(cn, flags);
                }
            }
            return null;
        }
    }
}
