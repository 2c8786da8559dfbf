// Stand-in for the Baidu searchbox identity manager. Its sid names the server-side experiments
// this client is in; no experiment server is used here, so the client is in none.
package com.baidu.searchbox.identity;

public final class BaiduIdentityManager {
    private static final BaiduIdentityManager INSTANCE = new BaiduIdentityManager();

    private BaiduIdentityManager() {
    }

    public static BaiduIdentityManager getInstance() {
        return INSTANCE;
    }

    public String getSid() {
        return "";
    }
}
