package com.baidu.veloce.hook.proxy.providers;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.veloce.ipc.VeloceIpcProvider;

import java.lang.reflect.Method;

public class ProviderCallHook extends ProviderProxyFactory {

    public ProviderCallHook(Object target) {
        super(target);
    }

    @Override
    protected void processArgs(Method method, Object... args) {
        // Base argument processing runs first, and the authority is rewritten after it.
        super.processArgs(method, args);
        try {
            // From Q on, the authority passed to call() is redirected to the Veloce IPC provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (TextUtils.equals(method.getName(), "call")) {
                    // position of the authority argument in call()
                    int slotIndex = 1;
                    // On R only, call() takes one more leading argument (the feature id), which
                    // moves the authority to index 2; from S on an AttributionSource replaces both.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                        slotIndex = 2;
                    }
                    // Replaced only when a String sits at that slot, and shorter argument arrays
                    // are left alone.
                    if (args != null && args.length > slotIndex && args[slotIndex] instanceof String) {
                        args[slotIndex] = VeloceIpcProvider.AUTHORITY;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
