/*
 * Rewrites a plugin package name in the first argument to the host package name, mutating args in
 * place, so the proxied call sees the host package.
 */
package com.baidu.veloce.hook.proxy.providers;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.pm.VeloceAppManagerClient;

import java.lang.reflect.Method;

public class SystemProviderHook extends ProviderProxyFactory {

    public SystemProviderHook(Object target) {
        super(target);
    }

    @Override
    protected void processArgs(Method method, Object... args) {
        try {
            if (args != null && args.length > 0 && args[0] instanceof String) {
                String pkg = (String) args[0];
                VeloceLog.e("SystemProviderHook", "processArgs():pkg=" + pkg);
                if (VeloceAppManagerClient.getInstance().isVeloceAppPackage(pkg)) {
                    args[0] = VeloceConfig.getInstance().getHostPackageName();
                }
            }
        } catch (Exception e) {
            // Errors are printed only; args keeps any change made so far.
            e.printStackTrace();
        }
    }
}
