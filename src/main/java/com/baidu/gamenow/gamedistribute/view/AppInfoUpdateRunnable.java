/*
 * Runnable that, when run, refreshes the progress of the view held by the given ShowRunnable from
 * the game info it captured, using the view's static bridge.
 */
package com.baidu.gamenow.gamedistribute.view;

import com.baidu.gamenow.service.game.BaseGameInfo;

final class AppInfoUpdateRunnable implements Runnable
{
  final BaseGameInfo gameInfo;
  final ShowRunnable showRunnable;

  AppInfoUpdateRunnable(BaseGameInfo gameInfo, ShowRunnable showRunnable)
  {
    this.gameInfo = gameInfo;
    this.showRunnable = showRunnable;
  }

  @Override
  public final void run()
  {
    VeloceProgressView.accessRefreshProgress(showRunnable.progressView, gameInfo);
  }
}
