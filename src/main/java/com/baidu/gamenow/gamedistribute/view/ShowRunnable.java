/*
 * Reads the view's current game info and, when there is one, posts an AppInfoUpdateRunnable to the
 * view, which defers the progress refresh by one more pass through its queue.
 */
package com.baidu.gamenow.gamedistribute.view;

import com.baidu.gamenow.service.game.BaseGameInfo;

final class ShowRunnable implements Runnable {
    final VeloceProgressView progressView;

    ShowRunnable(VeloceProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        BaseGameInfo gameInfo = this.progressView.getAppInfo();
        if (gameInfo != null) {
            this.progressView.post((Runnable)new AppInfoUpdateRunnable(gameInfo, this));
        }

    }
}
