package com.baidu.gamenow.personalcenter.json;

import com.baidu.android.cf.infos.ListInfo;

import org.json.JSONObject;

/**
 * The wallet page: the user's balances above the list of coin records (data_url). Beans turn into
 * cash (in fen) at rate beans a fen.
 */
public class MyWalletMultiTabListInfo extends ListInfo {
    public static final Companion Companion = new Companion();
    private String title;
    private long totalBeans;
    private long remainCash;
    private long todayEarned;
    private long rate;

    public static final class Companion {
        private Companion() {
        }

        /** {"title", "totalBeans", "remainCash", "todayEarned", "rate"} and the list's keys (ListInfo). */
        public MyWalletMultiTabListInfo parse(JSONObject json) {
            MyWalletMultiTabListInfo info = ListInfo.parseFromJson(json, new MyWalletMultiTabListInfo());
            info.title = json.optString("title");
            info.totalBeans = json.optLong("totalBeans");
            info.remainCash = json.optLong("remainCash");
            info.todayEarned = json.optLong("todayEarned");
            info.rate = json.optLong("rate");
            return info;
        }
    }

    public String getTitle() {
        return title;
    }

    public long getTotalBeans() {
        return totalBeans;
    }

    public long getRemainCash() {
        return remainCash;
    }

    public long getTodayEarned() {
        return todayEarned;
    }

    public long getRate() {
        return rate;
    }
}
