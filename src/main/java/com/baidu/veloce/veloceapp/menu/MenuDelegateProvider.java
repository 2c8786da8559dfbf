/*
 * Serves as the single access point for the menu delegate; getMenuDelegate returns
 * ManagerHolder.getInstance() on each call, so MenuController always uses whatever that holder
 * currently supplies.
 */
package com.baidu.veloce.veloceapp.menu;

import com.baidu.gamenow.gamedistribute.veloce.ManagerHolder;

/**
 * 菜单代理的获取入口
 */
public class MenuDelegateProvider {

    private static MenuDelegateProvider instance;

    private MenuDelegateProvider() {
    }

    /**
     * 获得单例
     * @return 单例
     */
    public static synchronized MenuDelegateProvider getInstance() {
        if (instance == null) {
            synchronized (MenuDelegateProvider.class) {
                if (instance == null) {
                    instance = new MenuDelegateProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 获得菜单代理
     * @return 菜单代理
     */
    public IMenuDelegate getMenuDelegate() {
        return ManagerHolder.getInstance();
    }
}
