package com.baidu.gamenow.gamedistribute.container;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b9\b\u00c7\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0016\u0010\u0003\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0016\u0010\u0007\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0016\u0010\t\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006R\u0016\u0010\u000b\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0006R\u0016\u0010\r\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u0006R\u0016\u0010\u000f\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0006R\u0016\u0010\u0011\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0006R\u0016\u0010\u0013\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0006R\u0016\u0010\u0015\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0006R\u0016\u0010\u0017\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u0006R\u0016\u0010\u0019\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u001a\u0010\u0006R\u0016\u0010\u001b\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u001c\u0010\u0006R\u0016\u0010\u001d\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u0006R\u0016\u0010\u001f\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b \u0010\u0006R\u0016\u0010!\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b\"\u0010\u0006R\u0016\u0010#\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b$\u0010\u0006R\u0016\u0010%\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b&\u0010\u0006R\u0016\u0010'\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b(\u0010\u0006R\u0016\u0010)\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b*\u0010\u0006R\u0016\u0010+\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b,\u0010\u0006R\u0016\u0010-\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b.\u0010\u0006R\u0016\u0010/\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b0\u0010\u0006R\u0016\u00101\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b2\u0010\u0006R\u0016\u00103\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b4\u0010\u0006R\u0016\u00105\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b6\u0010\u0006R\u0016\u00107\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b8\u0010\u0006R\u0016\u00109\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b:\u0010\u0006R\u0016\u0010;\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\b\n\0\u001a\u0004\b<\u0010\u0006\u00a8\u0006="},
   d2 = {"Lcom/baidu/gamenow/gamedistribute/container/DistributeCardIds;", "", "()V", "BIG_IMG_CARD", "", "getBIG_IMG_CARD", "()I", "CLASSIFY_GAME_CARD", "getCLASSIFY_GAME_CARD", "COMMON_GAME_LIST_SINGLE_CARD", "getCOMMON_GAME_LIST_SINGLE_CARD", "CONTENT_GRID_GAME_CARD", "getCONTENT_GRID_GAME_CARD", "CROSS_SLIDE_CARD", "getCROSS_SLIDE_CARD", "GAME_HISTORY_CARD", "getGAME_HISTORY_CARD", "GRID_GAME_CARD", "getGRID_GAME_CARD", "GRID_MATCH_CARD", "getGRID_MATCH_CARD", "H5_RACE_LIST_CARD", "getH5_RACE_LIST_CARD", "HISTORY_GAME_LIST_SINGLE_CARD", "getHISTORY_GAME_LIST_SINGLE_CARD", "HOME_GAME_DOUBLE_PLAY_CARD", "getHOME_GAME_DOUBLE_PLAY_CARD", "HOME_GAME_LIST_CARD", "getHOME_GAME_LIST_CARD", "HOME_GAME_LIST_TITLE_CARD", "getHOME_GAME_LIST_TITLE_CARD", "HOME_GAME_SINGLE_PLAY_CARD", "getHOME_GAME_SINGLE_PLAY_CARD", "ITEM_PLAYER_RANK_CARD", "getITEM_PLAYER_RANK_CARD", "MATCH_LIST_SINGLE_CARD", "getMATCH_LIST_SINGLE_CARD", "MISSION_CASH_REWARD_TASK_CARD", "getMISSION_CASH_REWARD_TASK_CARD", "MODULE_INDICATOR_CARD", "getMODULE_INDICATOR_CARD", "PLAYER_RANK_CARD", "getPLAYER_RANK_CARD", "POPULAR_GAME_CARD", "getPOPULAR_GAME_CARD", "RACE_CHALLENGER_SINGLE_CARD", "getRACE_CHALLENGER_SINGLE_CARD", "RACE_CHALLENGER_TOP_CARD", "getRACE_CHALLENGER_TOP_CARD", "REFINEMENT_GAME_CARD", "getREFINEMENT_GAME_CARD", "SEARCH_HISTORY_CARD", "getSEARCH_HISTORY_CARD", "SEARCH_HOT_WORK_CARD", "getSEARCH_HOT_WORK_CARD", "SEARCH_SUG_CARD", "getSEARCH_SUG_CARD", "THROUGH_GAME_TASK_CARD", "getTHROUGH_GAME_TASK_CARD", "VIDEO_CARD", "getVIDEO_CARD", "business_game_distribute_release"}
)
public final class DistributeCardIds {
   private static final int cardIdAlpha = 500004;
   private static final int cardIdBeta = 500009;
   private static final int cardIdGamma = 500050;
   private static int contentGridGameCard;
   private static int bigImgCard;
   private static int crossSlideCard;
   private static int commonGameListSingleCard;
   private static int classifyGameCard;
   private static int gameHistoryCard;
   private static int gridGameCard;
   private static int gridMatchCard;
   private static int historyGameListSingleCard;
   private static int homeGameDoublePlayCard;
   private static int h5RaceListCard;
   private static int raceChallengerSingleCard;
   private static int raceChallengerTopCard;
   private static int popularGameCard;
   private static int playerRankCard;
   private static int moduleIndicatorCard;
   private static int matchListSingleCard;
   private static int missionCashRewardTaskCard;
   private static int homeGameListCard;
   private static int homeGameListTitleCard;
   private static int homeGameSinglePlayCard;
   private static int itemPlayerRankCard;
   private static int searchHistoryCard;
   private static int searchHotWorkCard;
   private static int refinementGameCard;
   public static final DistributeCardIds INSTANCE;

   private DistributeCardIds() {
   }

   public final int getBigImgCard() {
      return bigImgCard;
   }

   public final int getCrossSlideCard() {
      return crossSlideCard;
   }

   public final int getCommonGameListSingleCard() {
      return commonGameListSingleCard;
   }

   public final int getClassifyGameCard() {
      return classifyGameCard;
   }

   public final int getGameHistoryCard() {
      return gameHistoryCard;
   }

   public final int getGridGameCard() {
      return gridGameCard;
   }

   public final int getGridMatchCard() {
      return gridMatchCard;
   }

   public final int getHistoryGameListSingleCard() {
      return historyGameListSingleCard;
   }

   public final int getHomeGameDoublePlayCard() {
      return homeGameDoublePlayCard;
   }

   public final int getH5RaceListCard() {
      return h5RaceListCard;
   }

   public final int getRaceChallengerSingleCard() {
      return raceChallengerSingleCard;
   }

   public final int getRaceChallengerTopCard() {
      return raceChallengerTopCard;
   }

   public final int getPopularGameCard() {
      return popularGameCard;
   }

   public final int getContentGridGameCard() {
      return contentGridGameCard;
   }

   public final int getPlayerRankCard() {
      return playerRankCard;
   }

   public final int getModuleIndicatorCard() {
      return moduleIndicatorCard;
   }

   public final int getMatchListSingleCard() {
      return matchListSingleCard;
   }

   public final int getMissionCashRewardTaskCard() {
      return missionCashRewardTaskCard;
   }

   public final int getHomeGameListCard() {
      return homeGameListCard;
   }

   public final int getHomeGameListTitleCard() {
      return homeGameListTitleCard;
   }

   public final int getHomeGameSinglePlayCard() {
      return homeGameSinglePlayCard;
   }

   public final int getItemPlayerRankCard() {
      return itemPlayerRankCard;
   }

   public final int getSearchHistoryCard() {
      return searchHistoryCard;
   }

   public final int getSearchHotWorkCard() {
      return searchHotWorkCard;
   }

   public final int getRefinementGameCard() {
      return refinementGameCard;
   }

   static {
      DistributeCardIds instance = new DistributeCardIds();
      INSTANCE = instance;
      bigImgCard = 500007;
      crossSlideCard = 500008;
      commonGameListSingleCard = 500006;
      classifyGameCard = 500005;
      gameHistoryCard = 500010;
      gridGameCard = 500014;
      gridMatchCard = 500015;
      historyGameListSingleCard = 500016;
      homeGameDoublePlayCard = 500017;
      h5RaceListCard = 500018;
      raceChallengerSingleCard = 500040;
      raceChallengerTopCard = 500052;
      popularGameCard = 500038;
      contentGridGameCard = 500003;
      playerRankCard = 500035;
      moduleIndicatorCard = 500034;
      matchListSingleCard = 500031;
      missionCashRewardTaskCard = 500033;
      homeGameListCard = 500027;
      homeGameListTitleCard = 500028;
      homeGameSinglePlayCard = 500029;
      itemPlayerRankCard = 500030;
      searchHistoryCard = 500060;
      searchHotWorkCard = 500061;
      refinementGameCard = 500059;
   }
}
