/*
 * Holds one bottom tab's configuration: its key, name, icons, colors, lottie data and the page
 * container shown for it. TabConfigParser sets the string fields first and then calls parseJson.
 * That call derives the page container, a raw resource id and a page name from tabKey, and integer
 * colors from the hex strings. fillDefaultColors then fills unset colors from resources through
 * DistributeModule's context, and hasDecorator decides whether the tab is usable.
 */
package com.baidu.gamenow.gamedistribute.tab;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.gamenow.gamedistribute.DistributeModule;
import com.baidu.gamenow.gamedistribute.R;

import org.json.JSONObject;

/**
 * Bottom Tab Configuration Model
 */
public final class TabPageInfo {
    /**
     * 底部tab key
     */
    private String tabKey = "";
    /**
     * tab对应的页面信息
     */
    private ContainerInfo decorator = new ContainerInfo();
    /**
     * tab名称
     */
    private String tabName = "";
    /**
     * 底部tab选中图标
     */
    private String selectIcon = "";
    /**
     * 底部tab未选中图标
     */
    private String normalIcon = "";
    /**
     * tab选中的颜色 val: #fff
     */
    private String tabSelectedColorHex = "";
    /**
     * tab未选中的颜色 val: #fff
     */
    private String tabColorHex = "";
    /**
     * tab选中的颜色 Int
     */
    private int tabSelectedColor = -1;
    /**
     * tab未选中的颜色 Int
     */
    private int tabColor = -1;
    /**
     * tab选中状态的默认资源id
     */
    private int tabSelectColorId = -1;
    /**
     * tab的fragment
     */
    private Class<?> fragment = CommonFragment.class;
    /**
     * tab是否使用lottie动画，默认使用
     */
    private boolean isLottie = true;
    /**
     * lottie动画地址
     */
    private String lottieFileUrl = "";
    /**
     * lottie动画下载Id
     */
    private long lottieDownloadId = -1;
    /**
     * 对应页面
     */
    private String tabPage = "";
    /**
     * 默认的tab选中
     */
    private boolean isSelected;

    /**
     * The download id stays -1 until this is called.
     */
    public final void setLottieDownloadId(long lottieDownloadId) {
        this.lottieDownloadId = lottieDownloadId;
    }

    public final void parseJson(JSONObject json) {
        // optJSONObject gives null when "page" is absent or not an object; the parsed result
        // replaces the decorator only when it is non-null, otherwise the initial empty
        // ContainerInfo stays.
        ContainerInfo info = ContainerFactory.getInstance().parseContainerInfo(json.optJSONObject("page"));
        if (info != null) {
            decorator = info;
        }
        // Any key other than mall, personal or classify, including an empty one, gets the
        // recommend raw resource.
        String tabKey = this.tabKey;
        if ("mall".equals(tabKey)) {
            setTabSelectColorId(R.raw.coin_mall_tab_selected);
        } else if ("personal".equals(tabKey)) {
            setTabSelectColorId(R.raw.personal_tab_selected);
        } else if ("classify".equals(tabKey)) {
            setTabSelectColorId(R.raw.classify_tab_selected);
        } else {
            setTabSelectColorId(R.raw.recommend_tab_selected);
        }
        // Known keys map to page names, for example mall becomes mallPage and personal becomes
        // myPage, while an unknown key such as game is used unchanged as the page name.
        String key = this.tabKey;
        String page;
        if ("mall".equals(key)) {
            page = "mallPage";
        } else if ("personal".equals(key)) {
            page = "myPage";
        } else if ("classify".equals(key)) {
            page = "classify";
        } else if ("recommend".equals(key)) {
            page = "recommend";
        } else {
            page = key;
        }
        setTabPage(page);
        // Both parses share one try, so an unparsable selected hex also skips parsing tabColorHex,
        // which then stays -1 for fillDefaultColors to fill.
        try {
            // An empty hex string skips parsing and keeps the -1 sentinel.
            if (!TextUtils.isEmpty(tabSelectedColorHex)) {
                tabSelectedColor = Color.parseColor(tabSelectedColorHex);
            }
            if (!TextUtils.isEmpty(tabColorHex)) {
                tabColor = Color.parseColor(tabColorHex);
            }
        } catch (Exception e) {
            // invalid color strings fall back to the default colors
        } finally {
            // Runs after a parse failure too, so any color left at -1 that was not configured as
            // white gets a resource default.
            fillDefaultColors();
        }
    }

    public final void setLottie(boolean isLottie) {
        this.isLottie = isLottie;
    }

    public final void setTabSelectColorId(int tabSelectColorId) {
        this.tabSelectColorId = tabSelectColorId;
    }

    public final void setLottieFileUrl(String lottieFileUrl) {
        this.lottieFileUrl = lottieFileUrl;
    }

    public final void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public final void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public final void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public final void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
    }

    public final void setTabSelectedColorHex(String tabSelectedColorHex) {
        this.tabSelectedColorHex = tabSelectedColorHex;
    }

    public final void setTabColorHex(String tabColorHex) {
        this.tabColorHex = tabColorHex;
    }

    public final void setTabPage(String tabPage) {
        this.tabPage = tabPage;
    }

    /**
     * This defaults to false, and parseJson never sets it.
     */
    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final String getLottieFileUrl() {
        return lottieFileUrl;
    }

    public final String getTabKey() {
        return tabKey;
    }

    public final ContainerInfo getDecorator() {
        return decorator;
    }

    public final String getTabName() {
        return tabName;
    }

    public final String getSelectIcon() {
        return selectIcon;
    }

    public final String getNormalIcon() {
        return normalIcon;
    }

    /**
     * A value of -1 means unset before parseJson runs, or white that was configured through the
     * hex string.
     */
    public final int getTabSelectedColor() {
        return tabSelectedColor;
    }

    public final int getTabColor() {
        return tabColor;
    }

    /**
     * Returns the raw resource id picked by tabKey in parseJson, or -1 before it runs.
     */
    public final int getTabSelectColorId() {
        return tabSelectColorId;
    }

    /**
     * No setter is present, so this stays CommonFragment.
     */
    public final Class<?> getFragment() {
        return fragment;
    }

    public final boolean isLottie() {
        return isLottie;
    }

    public final long getLottieDownloadId() {
        return lottieDownloadId;
    }

    /**
     * Stays empty until parseJson or setTabPage sets it.
     */
    public final String getTabPage() {
        return tabPage;
    }

    /**
     * -1 means no color unless the hex string configures white. The selected color defaults per tabKey, with unknown keys getting the
     * recommend color, while the unselected color is shared by all tabs. Resources come from
     * DistributeModule's context, so that context must exist first.
     */
    public final void fillDefaultColors() {
        // Color.WHITE is 0xFFFFFFFF, which as an int is -1, so a parsed "#ffffff" looks unset. The
        // white check keeps a configured white from being replaced by a default.
        if (tabSelectedColor == -1 && !isWhiteHex(tabSelectedColorHex)) {
            String tabKey = this.tabKey;
            if ("mall".equals(tabKey)) {
                tabSelectedColor = DistributeModule.Companion.getMContext().getResources().getColor(R.color.mall_tab_selected_text_color);
            } else if ("personal".equals(tabKey)) {
                tabSelectedColor = DistributeModule.Companion.getMContext().getResources().getColor(R.color.personal_tab_selected_text_color);
            } else if ("classify".equals(tabKey)) {
                tabSelectedColor = DistributeModule.Companion.getMContext().getResources().getColor(R.color.classify_tab_selected_text_color);
            } else {
                tabSelectedColor = DistributeModule.Companion.getMContext().getResources().getColor(R.color.recommend_tab_selected_text_color);
            }
        }
        // The unselected color uses the same sentinel and white check, but it has one resource
        // default for every key.
        if (tabColor == -1 && !isWhiteHex(tabColorHex)) {
            tabColor = DistributeModule.Companion.getMContext().getResources().getColor(R.color.tab_text_color);
        }
    }

    /**
     * Reports whether hex parses to white. An empty or unparsable string gives false, so its color
     * counts as unset.
     */
    private static boolean isWhiteHex(String hex) {
        try {
            return !TextUtils.isEmpty(hex) && Color.parseColor(hex) == Color.WHITE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A tab is usable only when its container type is not 0; TabConfigParser returns null for any
     * other tab.
     */
    public final boolean hasDecorator() {
        return decorator.getType() != 0;
    }
}
