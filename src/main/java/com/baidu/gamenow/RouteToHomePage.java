package com.baidu.gamenow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.gamenow.service.routerservice.BaseRoute;

/**
 * The "home_page" route: brings the home to the front with the route's extras (page_type picks
 * the tab, page_from what the home shows on arrival).
 */
public class RouteToHomePage extends BaseRoute {

    @Override
    public void routeTo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
