package com.baidu.gamenow.asevent;

import android.os.Bundle;

/**
 * An event for EventCenter: sent under its action with its bundle.
 */
public interface IEvent {
    String getAction();

    Bundle getBundle();
}
