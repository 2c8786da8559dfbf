// Stand-in for the Baidu searchbox process-ipc activity delegation: work that needs an activity,
// run inside PluginDelegateActivity.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;

public abstract class ActivityDelegation {
    protected Bundle params = new Bundle();
    protected final Bundle resultData = new Bundle();
    private Activity activity;
    private DelegateListener listener;
    private boolean finished;

    /** Returns true when done at once; false to finish later with finish(). */
    protected abstract boolean onExec();

    public Activity getActivity() {
        return activity;
    }

    /** Called by the host activity. */
    public final void exec(Activity host, Bundle params, DelegateListener listener) {
        this.activity = host;
        if (params != null) {
            this.params = params;
        }
        this.listener = listener;
        if (onExec()) {
            finish();
        }
    }

    /** Hands resultData to the listener and closes the host activity. */
    public final void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (listener != null) {
            listener.onDelegateCallBack(new DelegateResult(DelegateResult.OK, resultData));
        }
        activity.finish();
    }
}
