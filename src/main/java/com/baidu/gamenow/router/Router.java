package com.baidu.gamenow.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.gamenow.service.link.LinkInfo;
import com.baidu.gamenow.service.route.RouteInfo;
import com.baidu.gamenow.util.SafeUtilsKt;

/**
 * Opens links: a web address in a browser, any other url as a route of PageRouter, its host (or
 * first path segment) the path and its query the extras, e.g. gamenow://search_page?from=home.
 */
public final class Router {
    private Router() {
    }

    /** False when the link is missing or nothing opens it. */
    public static boolean open(Context context, LinkInfo link) {
        return link != null && openUrl(context, link.getUrl());
    }

    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return SafeUtilsKt.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri));
        }
        if (uri.isOpaque()) {
            return false;
        }
        String path = TextUtils.isEmpty(uri.getHost()) ? uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0)
                : uri.getHost();
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        return PageRouter.open(context, path, bundle);
    }

    /** The route's title and data go to the page as the extras "title" and "data". */
    public static boolean openAction(Context context, RouteInfo routeInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("title", routeInfo.getTitle());
        bundle.putString("data", routeInfo.getData());
        return PageRouter.open(context, routeInfo.getPath(), bundle);
    }
}
