/*
 * Supplies the list of main tabs as TabPageInfo objects. requestHomePage parses JSON stored under
 * the preference key "key_tab_info" into the network list. getTabs returns the first non-empty
 * list among network, cache and a default set of four tabs built on first use. Parsing also
 * records the tab background URL, picks each tab's icon mode and starts or reuses Lottie file
 * downloads. It stores their ids in the TabPageInfo objects, which MainTabIndicator reads when it
 * builds the icon.
 */
package com.baidu.gamenow.gamedistribute.tab;

import android.text.TextUtils;

import com.baidu.android.cf.infos.ListInfo;
import com.baidu.down.manage.Download;
import com.baidu.down.manage.DownloadManager;
import com.baidu.gamenow.util.SafeUtilsKt;
import com.baidu.gamenow.gamedistribute.DistributeModule;
import com.baidu.gamenow.gamedistribute.classify2.RuleInfo;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.gamedistribute.container.DistributeContainerType;
import com.baidu.gamenow.service.config2.AppPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MainTabRequestor {
    public static final MainTabRequestor INSTANCE = new MainTabRequestor();
    private static String requestId = "";
    /**
     * Ordered fallback sources for getTabs: network first, then cache, then the built-in defaults.
     */
    private static CopyOnWriteArrayList<TabPageInfo> cacheTabinfos = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<TabPageInfo> netTabinfos = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<TabPageInfo> defaultTabinfos = new CopyOnWriteArrayList<>();

    private static String tabBgUrl = "";

    private MainTabRequestor() {
    }

    /**
     * Any parse exception is swallowed and the tabs parsed before it are returned, so malformed
     * JSON yields an empty list.
     */
    private CopyOnWriteArrayList<TabPageInfo> parseTabInfo(String result) {
        CopyOnWriteArrayList<TabPageInfo> tabInfoList = new CopyOnWriteArrayList<>();

        try {
            JSONObject resultJson = new JSONObject(result);
            // Set before tabdata is read, so it updates even when no tabs are parsed; optString
            // gives an empty string when the key is absent.
            tabBgUrl = resultJson.optString("tab_bg");

            JSONArray tabInfoArray = resultJson.optJSONArray("tabdata");
            if (tabInfoArray != null) {
                int size = tabInfoArray.length();
                for (int i = 0; i < size; i++) {
                    final TabPageInfo tabInfo = TabConfigParser.fromJson(tabInfoArray.optJSONObject(i));
                    if (tabInfo != null) {
                        // Only the entry at index 0 is marked selected; if that entry fails to
                        // parse, no parsed tab starts selected.
                        if (i == 0)  {
                            tabInfo.setSelected(true);
                        }
                        // A tab uses Lottie when it has a Lottie URL or lacks either icon URL; for
                        // example, both icon URLs and no Lottie URL means image mode.
                        tabInfo.setLottie(!TextUtils.isEmpty(tabInfo.getLottieFileUrl()) || TextUtils.isEmpty(tabInfo.getNormalIcon()) || TextUtils.isEmpty(tabInfo.getSelectIcon()));
                        if (!TextUtils.isEmpty(tabInfo.getLottieFileUrl())) {
                            // The id is set only when this task runs; until then the indicator
                            // sees the id the tab was parsed with and uses the bundled animation
                            // unless it is positive.
                            SafeUtilsKt.executeTaskSafely(new Runnable() {
                                @Override
                                public final void run() {
                                    // Downloads are keyed by the Lottie URL, so a finished file
                                    // from an earlier parse is reused instead of being downloaded
                                    // again.
                                    Download exitDownload = DownloadManager.getInstance(DistributeModule.Companion.getMContext()).getDownloadByUserKey(tabInfo.getLottieFileUrl());
                                    if (exitDownload != null && exitDownload.getState() == Download.DownloadState.FINISH) {
                                        tabInfo.setLottieDownloadId(exitDownload.getId());
                                    } else {
                                        // 下载 Tab Lottie
                                        Download download = new Download();
                                        download.setUrl(tabInfo.getLottieFileUrl());
                                        download.setWifiOnly(false);
                                        // The file is named by the tab key, so each tab's JSON
                                        // lands in its own file.
                                        download.setFileName(tabInfo.getTabKey());
                                        download.setKeyByUser(tabInfo.getLottieFileUrl());
                                        tabInfo.setLottieDownloadId(DownloadManager.getInstance(DistributeModule.Companion.getMContext()).start(download));
                                    }
                                }
                            });
                        }
                        tabInfoList.add(tabInfo);
                    }
                }
            }
        } catch (Exception e) {
        }
        return tabInfoList;
    }

    private TabPageInfo initPersonalTab() {
        TabPageInfo tab = new TabPageInfo();
        tab.setTabKey("personal");
        // The label comes from app resources, so the default tabs follow the device language.
        String serverTips = DistributeModule.Companion.getMContext().getResources().getString(com.baidu.gamenow.gamedistribute.R.string.main_tab_personal);
        tab.setTabName(serverTips);
        tab.setTabPage("myPage");
        // The container type is a numeric code read by unshown container code; the mall tab uses
        // its own code.
        tab.getDecorator().setType(10003);
        tab.setTabSelectColorId(com.baidu.gamenow.gamedistribute.R.raw.personal_tab_selected);
        tab.setSelected(false);
        tab.fillDefaultColors();

        return tab;
    }

    private TabPageInfo initMallTab() {
        TabPageInfo tab = new TabPageInfo();
        tab.setTabKey("mall");
        String serverTips = DistributeModule.Companion.getMContext().getResources().getString(com.baidu.gamenow.gamedistribute.R.string.main_tab_mall);
        tab.setTabName(serverTips);
        tab.setTabPage("mallPage");
        tab.getDecorator().setType(10020);
        ListInfo dataInfo = new ListInfo();
        dataInfo.mIsFooterViewVisible = true;
        dataInfo.mDataUrl = ConfigManager.getInstance().getUrl("mall_tab_url");
        dataInfo.mTitle = DistributeModule.Companion.getMContext().getResources().getString(com.baidu.gamenow.gamedistribute.R.string.main_tab_mall);
        tab.getDecorator().setData(dataInfo);
        tab.setTabSelectColorId(com.baidu.gamenow.gamedistribute.R.raw.coin_mall_tab_selected);
        tab.setSelected(false);
        tab.fillDefaultColors();
        return tab;
    }

    /**
     * The only default tab marked selected, so the default list opens on recommend.
     */
    private TabPageInfo initRecommendTab() {
        TabPageInfo tab = new TabPageInfo();
        tab.setTabKey("recommend");
        tab.setTabPage("recommend");
        String tabName = DistributeModule.Companion.getMContext().getResources().getString(com.baidu.gamenow.gamedistribute.R.string.main_tab_recommend);
        tab.setTabName(tabName);
        tab.fillDefaultColors();

        tab.getDecorator().setType(DistributeContainerType.INSTANCE.getCOMMON_GAME_LIST_CONTAINER());

        ListInfo listInfo = new ListInfo();
        listInfo.mPullToRefreshEnable = true;
        listInfo.mIsFooterViewVisible = true;
        listInfo.mDataUrl = ConfigManager.getInstance().getUrl("recommend_tab_url");
        tab.getDecorator().setData(listInfo);
        tab.setTabSelectColorId(com.baidu.gamenow.gamedistribute.R.raw.recommend_tab_selected);
        tab.setSelected(true);
        return tab;
    }

    private TabPageInfo initClassifyTab() {
        TabPageInfo tab = new TabPageInfo();
        tab.setTabKey("classify");
        String tabName = DistributeModule.Companion.getMContext().getResources().getString(com.baidu.gamenow.gamedistribute.R.string.main_tab_classify);
        tab.setTabName(tabName);
        tab.setTabPage("classify");
        // The classify tab gets a RuleInfo titled with the tab name rather than a ListInfo, as its
        // data payload.
        tab.getDecorator().setType(DistributeContainerType.INSTANCE.getGAME_HISTORY_LIST_CONTAINER());

        RuleInfo ruleInfo = new RuleInfo();
        ruleInfo.setTitle(tab.getTabName());
        ruleInfo.setUrl(ConfigManager.getInstance().getUrl("classify_tab_url"));
        tab.getDecorator().setData(ruleInfo);
        tab.setTabSelectColorId(com.baidu.gamenow.gamedistribute.R.raw.classify_tab_selected);
        tab.setSelected(false);
        tab.fillDefaultColors();

        return tab;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getTabBgUrl() {
        return tabBgUrl;
    }

    /**
     * An empty or missing preference leaves the current network list unchanged, so getTabs keeps
     * its earlier result.
     */
    public final void requestHomePage() {
        String tabInfoResult = AppPreferences.getConfigSp().getString("key_tab_info", "");
        if (!TextUtils.isEmpty(tabInfoResult)) {
            netTabinfos = parseTabInfo(tabInfoResult);
        }
    }

    /**
     * Returns the stored list itself, not a copy; the defaults are built only on the first call
     * that finds both other lists empty.
     */
    public final CopyOnWriteArrayList<TabPageInfo> getTabs() {
        CopyOnWriteArrayList<TabPageInfo> tabInfoList = null;
        if (!netTabinfos.isEmpty()) {
            tabInfoList = netTabinfos;
        } else if (!cacheTabinfos.isEmpty()) {
            tabInfoList = cacheTabinfos;
        } else {
            if (defaultTabinfos.isEmpty()) {
                defaultTabinfos.add(initRecommendTab());
                defaultTabinfos.add(initClassifyTab());
                defaultTabinfos.add(initMallTab());
                defaultTabinfos.add(initPersonalTab());
            }
            tabInfoList = defaultTabinfos;
        }

        return tabInfoList;
    }
}
