/*
 * Supplies the host extension to the Swan framework: it registers a fixed set of scheme actions
 * into a SchemeRegistry and hands out the V8 and WebView API module maps built by
 * SwanApi$$ModulesProvider. Each action is built with the same registry it is then added to. Both
 * module getters pass the manager straight to the provider, so the class keeps no state of its
 * own.
 */
package com.baidu.swan.bdprivate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.swan.apps.api.base.SwanApiManager;
import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.bdprivate.api.SwanApi$$ModulesProvider;
import com.baidu.swan.bdprivate.extensions.host.HostUserAction;
import com.baidu.swan.bdprivate.extensions.host.HostLoginAction;
import com.baidu.swan.bdprivate.extensions.host.HostSyncAction;
import com.baidu.swan.bdprivate.extensions.host.HostLaunchAction;
import com.baidu.swan.bdprivate.extensions.host.HostLogoutAction;
import com.baidu.swan.bdprivate.extensions.host.HostShareAction;
import com.baidu.swan.facade.extension.SwanExtensionProvider;

import java.util.Map;

/**
 * SwanExtensionRegistrar
 */
public class SwanExtensionRegistrar implements SwanExtensionProvider {
    /**
     * Registers nineteen actions one after another on the given registry; adding or removing a
     * line here changes which actions that registry holds.
     */
    @Override
    public void registerSchemeActions(SchemeRegistry registry) {
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.host.HostInfoAction(registry));
        registry.registerAction(new HostLaunchAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.guide.action.ShowGuideAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.guide.action.CheckGuideAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.channel.ChannelAction(registry));
        registry.registerAction(new com.baidu.swan.apps.adlanding.AdLandingAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.entry.OpenEntryAction(registry));
        registry.registerAction(new HostShareAction(registry));
        registry.registerAction(new HostLoginAction(registry));
        registry.registerAction(new HostLogoutAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.device.DeviceInfoAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.entry.CheckEntryAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.bridge.BridgeAction(registry));
        registry.registerAction(new HostUserAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.host.HostCookieAction(registry));
        registry.registerAction(new com.baidu.swan.bdprivate.extensions.host.HostSettingAction(registry));
        registry.registerAction(new HostSyncAction(registry));
        registry.registerAction(new com.baidu.swan.games.action.GameEntryAction(registry));
        registry.registerAction(new com.baidu.swan.games.action.GameSettingAction(registry));
    }

    /**
     * Returns whatever the provider builds for the V8 side, which may be null as the annotation
     * allows; the manager argument must not be null.
     */
    @Nullable
    @Override
    public Map<String, Object> getV8ApiModules(@NonNull SwanApiManager manager) {
        return SwanApi$$ModulesProvider.getV8ApiModules(manager);
    }

    /**
     * Same delegation as the V8 getter, for the WebView side, with the same null rules.
     */
    @Nullable
    @Override
    public Map<String, Object> getWebviewApiModules(@NonNull SwanApiManager manager) {
        return SwanApi$$ModulesProvider.getWebviewApiModules(manager);
    }
}
