package com.baidu.searchbox.veloce.interfaces;

import android.os.Bundle;

/**
 * What the host app does for the engine; the host hands it to NaApiManager / VeloceApiManager.init.
 */
public interface IVeloceHost {
    /**
     * A statistic event of a hosted app (eventId as sent by VeloceStatistic).
     */
    void onStatisticEvent(int eventId, String pkg, Bundle extra);
}
