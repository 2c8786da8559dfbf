/*
 * Proxy hook whose argument step rewrites a leading package-name argument in place. When args[0]
 * is a String that the app manager reports as a plugin package, it becomes the host package name.
 * Other arguments are left unchanged.
 */
package com.baidu.veloce.hook.proxy.providers;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.pm.VeloceAppManagerClient;

import java.lang.reflect.Method;

public class InternalProviderHook extends ProviderProxyFactory {

    public InternalProviderHook(Object target) {
        super(target);
    }

    @Override
    protected void processArgs(Method method, Object... args) {
        try {
            if (args != null && args.length > 0 && args[0] instanceof String) {
                String pkg = (String) args[0];
                VeloceLog.e("InternalProviderHook", "processArgs():pkg=" + pkg);
                if (VeloceAppManagerClient.getInstance().isVeloceAppPackage(pkg)) {
                    args[0] = VeloceConfig.getInstance().getHostPackageName();
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, leaving args as they stood.
            e.printStackTrace();
        }
    }
}
