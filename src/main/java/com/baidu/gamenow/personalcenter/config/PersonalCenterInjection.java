/*
 * Registers the personal-center API paths. init fills mConfigs with one entry per
 * PersonalCenterURL key, mapping the string each static getter returns to a relative path with any
 * fixed query. The constructor only keeps an application context.
 */
package com.baidu.gamenow.personalcenter.config;

import android.content.Context;

import com.baidu.gamenow.config.Injection;

import java.util.HashMap;

public final class PersonalCenterInjection extends Injection {

  private Context mContext;

  public PersonalCenterInjection(Context context) {
    // getApplicationContext yields the process-wide context, so keeping it does not hold on to a
    // shorter-lived context the caller passed in.
    mContext = context.getApplicationContext();
  }

  @Override
  public void init() {
    // Capacity 18 rounds up to a 32-slot table with a threshold of 24 at the default 0.75 load
    // factor, so the 18 puts below never trigger a resize.
    mConfigs = new HashMap<>(18);
    mConfigs.put(PersonalCenterURL.getWithdrawalUrl(), "/api/wallet/withdrawal/info");
    mConfigs.put(PersonalCenterURL.getWithdrawalActionUrl(), "/api/wallet/withdrawal/launch");
    // The four racereward keys share one path and the first page of size 10 (pnum=1, psize=10),
    // and differ only in type 0 to 3.
    mConfigs.put(PersonalCenterURL.getRaceRankMyTaskUrl(),
        "/api/activity/racereward?pnum=1&psize=10&type=0");
    mConfigs.put(PersonalCenterURL.getRaceMissionMyTaskUrl(),
        "/api/activity/racereward?pnum=1&psize=10&type=1");
    mConfigs.put(PersonalCenterURL.getRaceCashMyTaskUrl(),
        "/api/activity/racereward?pnum=1&psize=10&type=2");
    mConfigs.put(PersonalCenterURL.getRaceRankH5GameUrl(),
        "/api/activity/racereward?pnum=1&psize=10&type=3");
    mConfigs.put(PersonalCenterURL.getExchangeCoinToCashUrl(),
        "/api/wallet/exchangefromcoin");
    mConfigs.put(PersonalCenterURL.getMyWalletUrl(), "/api/wallet/info");
    mConfigs.put(PersonalCenterURL.getMyOverTreasureTaskUrl(),
        "/api/activity/treasure/recordlist?type=2");
    mConfigs.put(PersonalCenterURL.getMyDuringTreasureTaskUrl(),
        "/api/activity/treasure/recordlist?type=1");
    mConfigs.put(PersonalCenterURL.getMyCrashHistoryUrl(), "/api/cash/history?type=2");
    mConfigs.put(PersonalCenterURL.getRewardVideoReportUrl(), "/api/gnuser/clickadcallback");
    mConfigs.put(PersonalCenterURL.getGameCoinsDetailUrl(), "/api/gamecoin/history");
    // Enable and disable lists use the same mycoupon path, with type=1 for the enable key and
    // type=0 for the disable key.
    mConfigs.put(PersonalCenterURL.getGameAssetsEnableUrl(), "/api/activity/mycoupon?type=1");
    mConfigs.put(PersonalCenterURL.getGameAssetsDisableUrl(), "/api/activity/mycoupon?type=0");
    mConfigs.put(PersonalCenterURL.getCheckMergeUrl(), "/api/gnuser/checkmergeassets");
    mConfigs.put(PersonalCenterURL.getMergeAssetsUrl(), "/api/gnuser/mergeassets");
    mConfigs.put(PersonalCenterURL.getUseMultipleAssetCardUrl(), "/api/gnuser/usetimescard");
  }
}
