package com.baidu.swan.apps.model;

/**
 * The account shown in the follow ("bear paw") bar: name, logo, VIP level and home page.
 */
public class SwanAppBearInfo {
    public String accountName;
    public String logoUrl;
    /**
     * "1" golden, "2" blue, "3" yellow, "10" authenticated; empty for none.
     */
    public String vipLevel;
    public String homeUrl;
}
