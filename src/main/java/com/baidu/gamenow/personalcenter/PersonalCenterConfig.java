/*
 * Plugs the personal center module into the container framework and the page router. The framework
 * gets its container and card factories, and the router gets its map from route path to class
 * name. init wires all of this, adds a login listener that runs the provider's merge check on each
 * sign-in, and starts an update check. Each getter call creates a new factory.
 */
package com.baidu.gamenow.personalcenter;

import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.gamenow.personalcenter.card.PersonalCenterCardFactory;
import com.baidu.gamenow.personalcenter.container.PersonalCenterContainerFactory;
import com.baidu.gamenow.personalcenter.provider.PersonalCenterProvider;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.account.OnLoginStatusChangedListener;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.upgrade.UpgradeManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The personal center module: its containers and cards, its routes, the asset merge after a login
 * and the check for an app update.
 */
public final class PersonalCenterConfig implements ContainerFramework.ComponentProvider {
    /** Merges the coins earned before a login into the account. */
    private static final OnLoginStatusChangedListener MERGE_AFTER_LOGIN = new OnLoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(boolean isLogin) {
            if (isLogin) {
                // A new provider is made for each login event. A logout (isLogin false) does
                // nothing.
                new PersonalCenterProvider().checkMergeAndCoinMerge();
            }
        }
    };

    @Override
    public ContainerCreator getContainerCreator() {
        return new PersonalCenterContainerFactory();
    }

    @Override
    public ICardFactory getCardFactory() {
        return new PersonalCenterCardFactory();
    }

    /** The module's routes (@RouteRegister): path to route class. */
    public static Map<String, String> getRoutePaths() {
        // A new map on each call, so a caller may change it without affecting later results.
        Map<String, String> routePaths = new HashMap<>();
        routePaths.put("game_assets_detail_path", "com.baidu.gamenow.personalcenter.routers.RouteToGameAssetsDetail");
        routePaths.put("my_crash_get_detail_path", "com.baidu.gamenow.personalcenter.routers.RouteToMyCrashDetail");
        routePaths.put("my_treasure_path", "com.baidu.gamenow.personalcenter.routers.RouteToMyTreasurePage");
        routePaths.put("my_wallet_path", "com.baidu.gamenow.personalcenter.routers.RouteToMyWallet");
        routePaths.put("race_reward_page", "com.baidu.gamenow.personalcenter.routers.RouteToPersonalRaceRewards");
        routePaths.put("withdrawal_path", "com.baidu.gamenow.personalcenter.routers.RouteToWithdrawal");
        return routePaths;
    }

    /** Called once by the Application. */
    public static void init() {
        ContainerFramework.register(new PersonalCenterConfig());
        // Any page already registered under one of these paths is replaced by the class given
        // here.
        PageRouter.pages.putAll(getRoutePaths());
        // Each call to init adds this same static listener again and also registers a new config.
        PassAccountManager.getInstance().addLoginStatusChangedListener(MERGE_AFTER_LOGIN);
        UpgradeManager.INSTANCE.checkUpdate();
    }
}
