package com.baidu.gamenow.service.veloce;

import android.app.Activity;
import android.content.Intent;

import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.util.SafeUtilsKt;

/**
 * Opens a veloce game: asks the veloce engine's bridge service (com.baidu.searchbox.veloce) to
 * start the game's package, with its scheme.
 */
public final class VeloceGameRunner {
    public static final VeloceGameRunner INSTANCE = new VeloceGameRunner();
    /** The engine's launch request (VeloceBridgeService). */
    public static final String ACTION_LAUNCH = "com.baidu.veloce.LAUNCH_VELOCE_APP";
    public static final String BRIDGE_SERVICE = "com.baidu.searchbox.veloce.api.launch.VeloceBridgeService";

    private VeloceGameRunner() {
    }

    /** False when the engine's service could not be started. */
    public boolean launch(BaseGameInfo gameInfo, Activity activity, boolean insertHistory) {
        Intent intent = new Intent(ACTION_LAUNCH);
        intent.setClassName(activity, BRIDGE_SERVICE);
        intent.putExtra("pkg", gameInfo.getPackageName());
        intent.putExtra("veloce_swan_scheme", gameInfo.getScheme());
        return SafeUtilsKt.startServiceSafely(activity, intent);
    }
}
