// Stand-in for the Baidu searchbox process-ipc delegation result.
package com.baidu.searchbox.process.ipc.delegate;

import android.os.Bundle;

public final class DelegateResult {
    public static final int OK = 0;
    public static final int FAILED = 1;

    public final int mResultCode;
    public final Bundle mResult;

    public DelegateResult(int resultCode, Bundle result) {
        mResultCode = resultCode;
        mResult = result;
    }
}
