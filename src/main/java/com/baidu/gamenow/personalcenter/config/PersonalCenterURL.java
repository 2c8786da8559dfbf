/*
 * Defines the string keys under which the personal-center API paths are registered, plus one
 * lazily created PersonalCenterURL config object. Each key sits in a static field behind a static
 * getter, and the nested Companion offers the same getters plus getInstance. The first getInstance
 * call runs InstanceFactory under a synchronized lazy, which reaches the marker constructor and
 * builds the base config with a new PersonalCenterInjection. That injection reads these same
 * getters for its map keys.
 */
package com.baidu.gamenow.personalcenter.config;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.gamenow.config.BaseConfigURL;
import com.baidu.searchbox.common.runtime.AppRuntime;

public final class PersonalCenterURL extends BaseConfigURL {

  /**
   * Passes AppRuntime's app context to the base config and to a new PersonalCenterInjection, whose
   * own constructor narrows it again with getApplicationContext.
   */
  private PersonalCenterURL() {
    super(AppRuntime.getAppContext(), new PersonalCenterInjection(AppRuntime.getAppContext()));
  }

  /**
   * InstanceFactory calls this with a null marker. The marker is never read, and each call builds
   * a separate object, so the shared one comes only from getInstance.
   */
  public PersonalCenterURL(DefaultConstructorMarker marker) {
    this();
  }

  /**
   * Every accessor here forwards to the static getter of the same name, so companion and static
   * calls return identical keys. getInstance is the only member that adds behavior.
   */
  public static final class Companion {
    /**
     * The first caller on any thread runs InstanceFactory once while other callers wait. Every
     * later call returns that same object.
     */
    public final PersonalCenterURL getInstance() {
      return instanceDelegate.getValue();
    }

    public final String getRaceRankMyTaskUrl() {
      return PersonalCenterURL.getRaceRankMyTaskUrl();
    }

    public final String getRaceMissionMyTaskUrl() {
      return PersonalCenterURL.getRaceMissionMyTaskUrl();
    }

    public final String getRaceCashMyTaskUrl() {
      return PersonalCenterURL.getRaceCashMyTaskUrl();
    }

    public final String getRaceRankH5GameUrl() {
      return PersonalCenterURL.getRaceRankH5GameUrl();
    }

    public final String getExchangeCoinToCashUrl() {
      return PersonalCenterURL.getExchangeCoinToCashUrl();
    }

    public final String getMyWalletUrl() {
      return PersonalCenterURL.getMyWalletUrl();
    }

    public final String getWithdrawalUrl() {
      return PersonalCenterURL.getWithdrawalUrl();
    }

    public final String getWithdrawalActionUrl() {
      return PersonalCenterURL.getWithdrawalActionUrl();
    }

    public final String getMyOverTreasureTaskUrl() {
      return PersonalCenterURL.getMyOverTreasureTaskUrl();
    }

    public final String getMyDuringTreasureTaskUrl() {
      return PersonalCenterURL.getMyDuringTreasureTaskUrl();
    }

    public final String getMyCrashHistoryUrl() {
      return PersonalCenterURL.getMyCrashHistoryUrl();
    }

    public final String getRewardVideoReportUrl() {
      return PersonalCenterURL.getRewardVideoReportUrl();
    }

    public final String getGameCoinsDetailUrl() {
      return PersonalCenterURL.getGameCoinsDetailUrl();
    }

    public final String getGameAssetsEnableUrl() {
      return PersonalCenterURL.getGameAssetsEnableUrl();
    }

    public final String getGameAssetsDisableUrl() {
      return PersonalCenterURL.getGameAssetsDisableUrl();
    }

    public final String getCheckMergeUrl() {
      return PersonalCenterURL.getCheckMergeUrl();
    }

    public final String getMergeAssetsUrl() {
      return PersonalCenterURL.getMergeAssetsUrl();
    }

    public final String getUseMultipleAssetCardUrl() {
      return PersonalCenterURL.getUseMultipleAssetCardUrl();
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }

  /**
   * Built during class initialization before instanceDelegate is assigned. This is harmless
   * because Companion's constructor reads no static state.
   */
  public static final Companion companion = new Companion(null);
  /**
   * Kotlin's synchronized lazy keeps the result after the first successful run. If the initializer
   * throws, nothing is cached and the next getValue tries again.
   */
  private static final Lazy<PersonalCenterURL> instanceDelegate =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
  /**
   * These are keys, not addresses. PersonalCenterInjection puts all eighteen into one HashMap, so
   * they must stay distinct, or a later put overwrites an earlier path. The two uppercase keys
   * must match exactly, since HashMap lookup is case-sensitive.
   */
  private static String raceRankMyTaskUrl = "race_rank_my_task_url";
  private static String raceMissionMyTaskUrl = "race_mission_my_task_url";
  private static String raceCashMyTaskUrl = "race_cash_my_task_url";
  private static String raceRankH5GameUrl = "RACE_RANK_H5_GAME_URL";
  private static String exchangeCoinToCashUrl = "exchange_coin_to_cash_url";
  private static String myWalletUrl = "my_wallet_url";
  private static String withdrawalUrl = "withdrawal_url";
  private static String withdrawalActionUrl = "withdrawal_action_url";
  private static String myOverTreasureTaskUrl = "my_over_treasure_task_url";
  private static String myDuringTreasureTaskUrl = "my_during_treasure_task_url";
  private static String myCrashHistoryUrl = "MY_CRASH_HISTORY_URL";
  private static String rewardVideoReportUrl = "reward_video_report_url";
  private static String gameCoinsDetailUrl = "game_coins_detail_url";
  private static String gameAssetsEnableUrl = "game_assets_enable_url";
  private static String gameAssetsDisableUrl = "game_assets_disable_url";
  private static String checkMergeUrl = "check_merge_url";
  private static String mergeAssetsUrl = "merge_assets_url";
  private static String useMultipleAssetCardUrl = "use_multiple_asset_card_url";

  /**
   * Each static getter returns its field's current value. PersonalCenterInjection.init calls these
   * getters to build its keys, so the map matches the fields as they stood when init ran.
   */
  public static final String getRaceRankMyTaskUrl() {
    return raceRankMyTaskUrl;
  }

  public static final String getRaceMissionMyTaskUrl() {
    return raceMissionMyTaskUrl;
  }

  public static final String getRaceCashMyTaskUrl() {
    return raceCashMyTaskUrl;
  }

  public static final String getRaceRankH5GameUrl() {
    return raceRankH5GameUrl;
  }

  public static final String getExchangeCoinToCashUrl() {
    return exchangeCoinToCashUrl;
  }

  public static final String getMyWalletUrl() {
    return myWalletUrl;
  }

  public static final String getWithdrawalUrl() {
    return withdrawalUrl;
  }

  public static final String getWithdrawalActionUrl() {
    return withdrawalActionUrl;
  }

  public static final String getMyOverTreasureTaskUrl() {
    return myOverTreasureTaskUrl;
  }

  public static final String getMyDuringTreasureTaskUrl() {
    return myDuringTreasureTaskUrl;
  }

  public static final String getMyCrashHistoryUrl() {
    return myCrashHistoryUrl;
  }

  public static final String getRewardVideoReportUrl() {
    return rewardVideoReportUrl;
  }

  public static final String getGameCoinsDetailUrl() {
    return gameCoinsDetailUrl;
  }

  public static final String getGameAssetsEnableUrl() {
    return gameAssetsEnableUrl;
  }

  public static final String getGameAssetsDisableUrl() {
    return gameAssetsDisableUrl;
  }

  public static final String getCheckMergeUrl() {
    return checkMergeUrl;
  }

  public static final String getMergeAssetsUrl() {
    return mergeAssetsUrl;
  }

  public static final String getUseMultipleAssetCardUrl() {
    return useMultipleAssetCardUrl;
  }

}
