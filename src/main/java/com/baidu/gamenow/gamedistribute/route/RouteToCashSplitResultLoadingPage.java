package com.baidu.gamenow.gamedistribute.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.gamenow.gamedistribute.cashsplit.CashSplitResultLoadingActivity;
import com.baidu.gamenow.service.routerservice.BaseRoute;

/**
 * Opens the cash split result loading page with the route's extras (swan_param) from the
 * delegation's host activity, for a result: the host's delegation ends when the page closes.
 */
public final class RouteToCashSplitResultLoadingPage extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CashSplitResultLoadingActivity.class);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 0);
    }
}
