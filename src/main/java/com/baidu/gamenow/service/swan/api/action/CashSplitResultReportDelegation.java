package com.baidu.gamenow.service.swan.api.action;

import android.text.TextUtils;

import kotlin.Metadata;

import com.baidu.gamenow.router.PageRouter;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014\u00a8\u0006\u0005", d2 = {"Lcom/baidu/gamenow/service/swan/api/action/CashSplitResultReportDelegation;", "Lcom/baidu/searchbox/process/ipc/delegate/activity/ActivityDelegation;", "()V", "onExec", "", "service_common_libs_release"})
public final class CashSplitResultReportDelegation extends ActivityDelegation {
    @Override
    protected boolean onExec() {
        if (TextUtils.isEmpty(params.getString("swan_param"))) {
            return true;
        }
        PageRouter.open(getActivity(), "cash_split_result_loading_path", params);
        return false;
    }
}
