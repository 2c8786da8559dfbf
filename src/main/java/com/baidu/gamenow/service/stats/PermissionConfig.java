/*
 * Runs, in the main process, the flow calls that other processes forward through
 * UBCStatisticsManager. execCall reads the flow type from the bundle and dispatches to the
 * manager's matching begin, end, add-event or cancel method.
 */
package com.baidu.gamenow.service.stats;

import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;
import com.baidu.ubc.Flow;

import java.util.HashMap;

/**
 * Main-process end of UBCStatisticsManager's flow forwarding. "ubcFlowType": 0 begin, 1 end,
 * 2 add event, 4 cancel; the flow comes as "ubcFlow" or by id as "ubcFlowId".
 */
public final class PermissionConfig extends ProviderDelegation {
    @Override
    public Bundle execCall(Bundle params) {
        // Without Flow's class loader, the parcelable "ubcFlow" could not be unparcelled from a
        // bundle that crossed processes.
        params.setClassLoader(Flow.class.getClassLoader());
        UBCStatisticsManager manager = UBCStatisticsManager.INSTANCE;
        String flowId = params.getString("ubcFlowId");
        Flow flow = params.getParcelable("ubcFlow");
        String content = params.getString("ubcEventContent");
        // A missing type reads as -1 and does nothing, like any value other than 0, 1, 2 and 4.
        switch (params.getInt("ubcFlowType", -1)) {
            case 0:
                manager.beginFlow(flowId, params.getInt("ubcFlowUpdateType"));
                break;
            case 1:
                // A parceled flow wins over the flow id when both are sent; add-event below
                // follows the same rule.
                if (flow != null) {
                    manager.endFlow(flow, content);
                } else {
                    manager.endFlow(flowId, content);
                }
                break;
            case 2:
                HashMap<String, String> extra = (HashMap<String, String>) params.getSerializable("ubcExtra");
                if (flow != null) {
                    manager.flowAddEvent(flow, params.getString("ubcEventId"), content, extra);
                } else {
                    manager.flowAddEvent(flowId, params.getString("ubcEventId"), content, extra);
                }
                break;
            case 4:
                manager.flowCancel(flow);
                break;
            default:
                break;
        }
        // The caller gets an empty bundle whatever happened.
        return new Bundle();
    }
}
