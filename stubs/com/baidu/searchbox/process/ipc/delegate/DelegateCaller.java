// Stand-in for the Baidu searchbox process-ipc DelegateCaller. The app runs in one process here,
// so the delegation runs in this process, on the calling thread.
package com.baidu.searchbox.process.ipc.delegate;

import android.content.Context;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;

public final class DelegateCaller {
    private DelegateCaller() {
    }

    public static DelegateResult callOnMainProcess(Context context, Class<? extends ProviderDelegation> delegation, Bundle params) {
        try {
            Bundle result = delegation.getDeclaredConstructor().newInstance().execCall(params);
            return new DelegateResult(DelegateResult.OK, result);
        } catch (ReflectiveOperationException e) {
            return new DelegateResult(DelegateResult.FAILED, null);
        }
    }
}
