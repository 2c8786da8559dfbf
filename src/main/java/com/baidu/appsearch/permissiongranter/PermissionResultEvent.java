/*
 * Wraps one SinglePermissionRequest so that a permission result can travel as a Bundle under the
 * key "result", tagged with a fixed action name, and be rebuilt from that Bundle on the other
 * side.
 */
package com.baidu.appsearch.permissiongranter;

import android.os.Bundle;

import com.baidu.appsearch.permissiongranter.PermissionRequestor.SinglePermissionRequest;

public class PermissionResultEvent {

    private SinglePermissionRequest request;

    public PermissionResultEvent(SinglePermissionRequest request) {
        this.request = request;
    }

    /**
     * A null bundle leaves the request null.
     */
    public PermissionResultEvent(Bundle bundle) {
        if (bundle != null) {
            request = (SinglePermissionRequest)bundle.getParcelable("result");
        }
    }

    public String getAction() {
        return "permission_result_event";
    }

    public Bundle getBundle() {
        Bundle b = new Bundle();
        b.putParcelable("result", request);
        return b;
    }

    public SinglePermissionRequest getRequest() {
        return request;
    }

}
