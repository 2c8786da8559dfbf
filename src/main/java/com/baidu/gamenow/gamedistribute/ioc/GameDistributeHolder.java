/*
 * Supplies one shared IDistributeModuleIoc that hands work to this module: history game clicks
 * open through GameLauncherKt, background veloce downloads are queued for the silent download
 * manager, and mission race ids come from MissionManager. The implementation keeps no state of its
 * own, and every getDistributeIoc call returns the same static instance.
 */
package com.baidu.gamenow.gamedistribute.ioc;

import android.app.Activity;

import com.baidu.gamenow.gamedistribute.card.GameLauncherKt;
import com.baidu.gamenow.gamedistribute.rule.MissionManager;
import com.baidu.gamenow.gamedistribute.veloce.SilentDownLoadManager;
import com.baidu.gamenow.gamedistribute.veloce.VeloceGameInfoStore;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.runtime.ioc.IDistributeModuleIoc;
import com.baidu.gamenow.service.veloce.VeloceLauncher;
import com.baidu.gamenow.service.veloce.VeloceStatus;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;

import java.util.Collections;

/**
 * The game distribution module's side of GamenowRuntime.
 */
public final class GameDistributeHolder {
    private static final IDistributeModuleIoc DISTRIBUTE_IOC = new IDistributeModuleIoc() {
        @Override
        public void onHistoryGameClick(BaseGameInfo game, Activity activity) {
            GameLauncherKt.openHistoryGame(game, activity);
        }

        @Override
        public void backgroundDownloadVeloce(BaseGameInfo veloce) {
            // Queued: the silent download takes the waiting packages.
            VeloceAppInfo info = VeloceLauncher.Companion.getManager().getVeloceAppInfo(veloce.getPackageName());
            // Reuses the stored record for this package when there is one, so its other fields
            // survive; otherwise a new record is made under the game's package name.
            if (info == null) {
                info = new VeloceAppInfo();
                info.setPackageName(veloce.getPackageName());
            }
            info.setGameName(veloce.getAppName());
            info.setState(VeloceStatus.WAITING);
            VeloceLauncher.Companion.getManager().putVeloceAppInfo(info);
            // The full game record goes into the shared store under the same package name key as
            // the app record.
            VeloceGameInfoStore.Companion.getGameInfoMap().put(info.getPackageName(), veloce);
            // Hands over a list holding only this package.
            SilentDownLoadManager.Companion.getInstance().setSilentDownloadList(Collections.singletonList(info));
        }

        @Override
        public int getMissionRaceId(String resourceKey) {
            return MissionManager.INSTANCE.getThroughGameActivityId(resourceKey);
        }
    };

    private GameDistributeHolder() {
    }

    public static IDistributeModuleIoc getDistributeIoc() {
        return DISTRIBUTE_IOC;
    }
}
