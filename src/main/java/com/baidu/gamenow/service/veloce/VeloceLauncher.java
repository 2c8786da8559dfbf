package com.baidu.gamenow.service.veloce;

import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;

/**
 * The app's side of veloce games: their records (getManager) and whether one has an update.
 */
public final class VeloceLauncher {
    public static final Companion Companion = new Companion();
    private static final VeloceLauncher INSTANCE = new VeloceLauncher();
    private static final VeloceAppManager MANAGER = new VeloceAppManager();

    private VeloceLauncher() {
    }

    /** Whether the game is a veloce game installed in an older version than the server's. */
    public boolean hasUpdate(BaseGameInfo gameInfo) {
        VeloceAppInfo info = MANAGER.getVeloceAppInfo(gameInfo.getPackageName());
        return info != null && info.getState() == VeloceStatus.UPDATABLE;
    }

    /** The package's record, or null. */
    public VeloceAppInfo getAppInfo(String packageName) {
        return MANAGER.getVeloceAppInfo(packageName);
    }

    /** Forgets the package's record. */
    public void removeApp(String packageName) {
        MANAGER.removeVeloceAppInfo(packageName);
    }

    public static final class Companion {
        private Companion() {
        }

        public static VeloceLauncher getInstance() {
            return INSTANCE;
        }

        public static VeloceAppManager getManager() {
            return MANAGER;
        }
    }
}
