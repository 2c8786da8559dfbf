package com.baidu.veloce.veloceapp.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Keep;
import android.view.View;

/**
 * 菜单功能的代理
 */
@Keep
public interface IMenuDelegate {

    /**
     * 菜单点击事件处理
     * @param context 菜单context
     * @param type 菜单点击事件类型
     */
    void onMenuClick(Context context, String type);

    /**
     * 菜单移动后的事件处理
     * @param activity 菜单所在activity
     */
    void onMenuMove(Activity activity);

    /**
     * 菜单所在Activity销毁时的事件处理
     * @param activity 菜单所在activity
     */
    void onMenuRemove(Activity activity);

    /**
     * 是否显示框架菜单，true 为显示
     */
    boolean needMenuExit();

    /**
     * 菜单是否需要显示引导
     * @return true为需要
     */
    boolean isNeedGuide();

    /**
     * 菜单展示的位置，int 长度2 ， 0为Top， 1为right
     * @return 菜单所在位置
     */
    int[] getTopRightMargin();

    /**
     * 获得返回菜单的应用描述
     * @param res 资源管理器
     * @return 应用描述
     */
    String getExitAppDesc(Resources res);

    /**
     * 自定义菜单的获取，返回null采用的使用框架默认菜单
     * @param activity 菜单所在activity
     * @return 菜单view
     */
    View getMenuView(Activity activity);

}
