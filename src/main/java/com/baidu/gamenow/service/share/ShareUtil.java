/*
 * Builds the share-menu entries from the share SDK's configured platform list, and maps each
 * platform to its icon and its media type. getMenuItems reads the menu item list from
 * BdShareConfig. For each item it pairs an icon from getMenuItemRes with the config's display text
 * in a MenuItemWrapper. getMediaType stands apart from the menu: it turns a chosen MenuItem into
 * the MediaType the share SDK uses. The private constructor leaves the static instance as the only
 * object.
 */
package com.baidu.gamenow.service.share;

import com.baidu.gamenow.service.AppResources;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.config.BdShareConfig;
import com.baidu.share.widget.MenuItem;
import com.baidu.share.widget.MenuItemWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ShareUtil {
    public static final ShareUtil instance = new ShareUtil();

    private ShareUtil() {
    }

    public final List<MenuItemWrapper> getMenuItems() {
        List<MenuItem> platformList = BdShareConfig.getInstance(AppRuntime.getAppContext()).getMenuItemList();
        // A null or empty config list yields a fresh empty list, so callers can always iterate the
        // result without a null check.
        if (platformList == null || platformList.isEmpty()) {
            return new ArrayList();
        }

        List<MenuItemWrapper> menuItemList = new ArrayList<>();
        for (MenuItem menuItem : platformList) {
            // Platforms without their own drawable, such as BAIDUHI, get 0 here, which Android
            // treats as no resource.
            int menuItemRes = getMenuItemRes(menuItem);
            String menuText =
                    BdShareConfig.getInstance(AppRuntime.getAppContext()).getMenuItemText(menuItem);

            MenuItemWrapper menuItemWrapper = new MenuItemWrapper(menuItem);
            menuItemWrapper.iconResId = menuItemRes;
            menuItemWrapper.text = menuText;
            menuItemList.add(menuItemWrapper);
        }

        return menuItemList;
    }

    /**
     * Only five platforms have icons; every other item falls through to 0.
     */
    private int getMenuItemRes(MenuItem menuItem) {
        int resource;

        switch (menuItem) {
            case QQFRIEND:
                resource = AppResources.drawable.share_qq;
                break;
            case SINAWEIBO:
                resource = AppResources.drawable.share_sina_weibo;
                break;
            case QZONE:
                resource = AppResources.drawable.share_qzone;
                break;
            case WXFRIEND:
                resource = AppResources.drawable.share_wx_friend;
                break;
            case WXTIMELINE:
                resource = AppResources.drawable.share_wx_timeline;
                break;
            default:
                resource = 0;
        }

        return resource;
    }

    public final MediaType getMediaType(MenuItem menuItem) {
        MediaType mediaType;

        // Switching on a null menuItem throws NullPointerException, since Java switch on an enum
        // unboxes its ordinal.
        switch (menuItem) {
            case BAIDUHI:
                mediaType = MediaType.BAIDUHI;
                break;
            case QQFRIEND:
                mediaType = MediaType.QQFRIEND;
                break;
            case SINAWEIBO:
                mediaType = MediaType.SINAWEIBO;
                break;
            case QZONE:
                mediaType = MediaType.QZONE;
                break;
            case WXFRIEND:
                mediaType = MediaType.WEIXIN_FRIEND;
                break;
            case WXTIMELINE:
                mediaType = MediaType.WEIXIN_TIMELINE;
                break;
            // Any item not listed above, including ones added to the enum later, maps to OTHER.
            default:
                mediaType = MediaType.OTHER;
        }

        return mediaType;
    }
}
