// Stand-in for the Baidu searchbox process-ipc host activity of an ActivityDelegation.
package com.baidu.searchbox.process.ipc.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PluginDelegateActivity extends Activity {
    public static final String EXTRA_DELEGATION = "delegation_name";
    public static final String EXTRA_PARAMS = "delegation_params";
    public static final String EXTRA_LISTENER = "delegation_listener";

    private static final Map<Integer, DelegateListener> LISTENERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private ActivityDelegation delegation;

    /** Keeps the listener until the delegation runs; returns its id (0 for none). */
    public static int putListener(DelegateListener listener) {
        if (listener == null) {
            return 0;
        }
        int id = NEXT_ID.getAndIncrement();
        LISTENERS.put(id, listener);
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DelegateListener listener = LISTENERS.remove(getIntent().getIntExtra(EXTRA_LISTENER, 0));
        ActivityDelegation delegation;
        try {
            delegation = (ActivityDelegation) Class.forName(getIntent().getStringExtra(EXTRA_DELEGATION))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            if (listener != null) {
                listener.onDelegateCallBack(new DelegateResult(DelegateResult.FAILED, null));
            }
            finish();
            return;
        }
        this.delegation = delegation;
        delegation.exec(this, getIntent().getBundleExtra(EXTRA_PARAMS), listener);
    }

    /** A page that the delegation opened from here for a result has closed: the delegation is done. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (delegation != null) {
            delegation.finish();
        }
    }
}
