package com.baidu.gamenow.asevent;

import android.os.Bundle;

/**
 * Receives the events it was registered for with EventCenter.
 */
public interface IEventHandler {
    void handleEvent(String event, Bundle bundle);
}
