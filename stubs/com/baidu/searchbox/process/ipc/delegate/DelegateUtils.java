// Stand-in for the Baidu searchbox process-ipc DelegateUtils: runs provider delegations (in this
// process, see DelegateCaller) and activity delegations (in a host activity).
package com.baidu.searchbox.process.ipc.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.agent.activity.PluginDelegateActivity;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;
import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;

public final class DelegateUtils {
    private DelegateUtils() {
    }

    public static DelegateResult callOnMainWithContentProvider(Context context, Class<? extends ProviderDelegation> delegation, Bundle params) {
        return DelegateCaller.callOnMainProcess(context, delegation, params);
    }

    public static DelegateResult callProviderDelegation(Context context, Class<? extends ProviderDelegation> delegation, Bundle params) {
        return DelegateCaller.callOnMainProcess(context, delegation, params);
    }

    /** Starts host (a PluginDelegateActivity) to run the delegation; listener gets its result. */
    public static void startActivityDelegation(Activity activity, Class<? extends Activity> host,
            Class<? extends ActivityDelegation> delegation, Bundle params, DelegateListener listener) {
        Intent intent = new Intent(activity, host);
        intent.putExtra(PluginDelegateActivity.EXTRA_DELEGATION, delegation.getName());
        intent.putExtra(PluginDelegateActivity.EXTRA_PARAMS, params);
        intent.putExtra(PluginDelegateActivity.EXTRA_LISTENER, PluginDelegateActivity.putListener(listener));
        activity.startActivity(intent);
    }
}
