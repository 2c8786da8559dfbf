/*
 * Base for ads that display themselves in an Activity; internalShow stores the impression listener
 * before calling the subclass's show, and clearImpressionListener drops it.
 */
package com.anythink.ad.show;

import android.app.Activity;

import com.anythink.core.api.BaseAd;

public abstract class ShowableAd extends BaseAd {

    public abstract void show(Activity activity);

    public ShowImpressionListener impressionListener;

    public final void internalShow(Activity activity, ShowImpressionListener listener) {
        impressionListener = listener;
        show(activity);
    }

    public void clearImpressionListener() {
        impressionListener = null;
    }

}
