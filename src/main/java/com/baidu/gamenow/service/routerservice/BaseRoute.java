package com.baidu.gamenow.service.routerservice;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;

/**
 * A route: opens its page for PageRouter.
 */
public abstract class BaseRoute {
    /** Routes override this; the base opens nothing. */
    public void routeTo(Context context, Bundle bundle) throws JSONException {
    }
}
