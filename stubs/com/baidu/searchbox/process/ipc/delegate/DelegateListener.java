// Stand-in for the Baidu searchbox process-ipc delegation listener.
package com.baidu.searchbox.process.ipc.delegate;

public interface DelegateListener {
    void onDelegateCallBack(DelegateResult result);
}
