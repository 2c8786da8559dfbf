// Stand-in for the Baidu searchbox process-ipc provider delegation: work run in the main process.
package com.baidu.searchbox.process.ipc.delegate.provider;

import android.os.Bundle;

public abstract class ProviderDelegation {
    public abstract Bundle execCall(Bundle params);
}
