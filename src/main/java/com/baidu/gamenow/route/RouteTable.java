/*
 * Builds a map from each route path key to the fully qualified name of the class that handles it.
 * Each call returns a new mutable HashMap, so one caller's changes do not reach another's map.
 */
package com.baidu.gamenow.route;

import java.util.HashMap;
import java.util.Map;

public class RouteTable {
    /**
     * Keys must stay unique, because a repeated put replaces the earlier class name. Lookups
     * compare keys with equals, so wrapping them in new String does not change how they are found.
     */
    public static Map<String, String> getRoutePaths() {
        Map<String, String> routePaths = new HashMap<>();
        routePaths.put(new String("puzzle_img_share_path"), new String("com.baidu.gamenow.tasks.route.RouteToPuzzleImageSharePage"));
        routePaths.put(new String("not_enough_when_coin_2_cash_dialog_path"), new String("com.baidu.gamenow.tasks.route.RouteToNotEnoughWhenCoin2CashDialog"));
        routePaths.put(new String("raffle"), new String("com.baidu.gamenow.tasks.route.RouteToRafflePage"));
        routePaths.put(new String("gift_exchange_page_path"), new String("com.baidu.gamenow.tasks.route.RouteToGiftExchangePage"));
        routePaths.put(new String("treasure_detail_path"), new String("com.baidu.gamenow.tasks.route.RouteToTreasureDetail"));
        routePaths.put(new String("search_page"), new String("com.baidu.gamenow.gamedistribute.search.RouteToSearchPage"));
        routePaths.put(new String("common_container_page"), new String("com.baidu.gamenow.gamedistribute.route.RouteToCommonContainerPage"));
        routePaths.put(new String("common_rule_page_path"), new String("com.baidu.gamenow.gamedistribute.route.RouteToCommonRulePage"));
        routePaths.put(new String("cash_split_match_page_path"), new String("com.baidu.gamenow.gamedistribute.route.RouteToCashSplitMatchPage"));
        routePaths.put(new String("cash_split_result_loading_path"), new String("com.baidu.gamenow.gamedistribute.route.RouteToCashSplitResultLoadingPage"));
        return routePaths;
    }
}
