/*
 * Starts CashSplitMatchActivity from the given context, copying the route's bundle into the
 * intent's extras when one is given.
 */
package com.baidu.gamenow.gamedistribute.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.gamenow.gamedistribute.cashsplit.CashSplitMatchActivity;
import com.baidu.gamenow.service.routerservice.BaseRoute;

/**
 * Opens the cash split matching page with the route's extras (key_race_id, from).
 */
public final class RouteToCashSplitMatchPage extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CashSplitMatchActivity.class);
        // A null bundle opens the page with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
