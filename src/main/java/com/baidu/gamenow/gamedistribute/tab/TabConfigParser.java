/*
 * Builds bottom-tab models from server JSON. fromJson creates an empty TabPageInfo and hands it to
 * fillFromJson, which copies the string fields, lets the model parse its page and colors, and
 * rejects any tab without a page container.
 */
package com.baidu.gamenow.gamedistribute.tab;

import org.json.JSONObject;

public class TabConfigParser {

    /**
     * 根据response填充tabConfig
     * @param tabConfig tabConfig, fillFromJson数据填充到的对象
     * @param response response,提供数据的json对象
     */
    public static TabPageInfo fillFromJson(TabPageInfo tabConfig, JSONObject response) {
        // A null model or null JSON yields null; missing keys become empty strings through
        // optString.
        if (response != null && tabConfig != null) {
            tabConfig.setTabKey(response.optString("key"));
            tabConfig.setTabName(response.optString("name"));
            tabConfig.setSelectIcon(response.optString("icon_selected"));
            tabConfig.setNormalIcon(response.optString("icon_normal"));
            tabConfig.setTabSelectedColorHex(response.optString("tab_selected_color"));
            tabConfig.setTabColorHex(response.optString("tab_color"));
            tabConfig.setLottieFileUrl(response.optString("lottie"));
            // Must follow the setters above, because parseJson reads tabKey and both color hex
            // strings.
            tabConfig.parseJson(response);
            // A tab whose container type is 0 is dropped, so the caller gets null even though the
            // model was filled.
            if (!tabConfig.hasDecorator()) {
                return null;
            }
        } else {
            return null;
        }
        return tabConfig;
    }

    /**
     * 生成一个tab
     * @return 返回一个tab
     */
    public static TabPageInfo fromJson(JSONObject response) {
        if (response == null) {
            return null;
        } else {
            return fillFromJson(new TabPageInfo(), response);
        }
    }
}
