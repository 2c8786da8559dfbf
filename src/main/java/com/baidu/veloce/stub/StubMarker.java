package com.baidu.veloce.stub;

import android.os.Binder;

/**
 * The token of a hosted app's service run inside a stub service. The system never issued it, so
 * the activity manager calls the service makes with it (serviceDoneExecuting, publishService)
 * are not passed on.
 */
public class StubMarker extends Binder {
}
