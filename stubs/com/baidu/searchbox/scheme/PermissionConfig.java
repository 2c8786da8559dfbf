// Stand-in for the Baidu host app's scheme dispatcher (com.baidu.searchbox.scheme): opens a
// baiduboxapp:// scheme by an ACTION_VIEW intent when something here handles it, and keeps every
// scheme asked for (getInvokedSchemes).
package com.baidu.searchbox.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PermissionConfig {
    private static final List<String> INVOKED = new CopyOnWriteArrayList<>();

    private PermissionConfig() {
    }

    /**
     * True when an activity took the scheme.
     */
    public static boolean invokeScheme(Context context, String scheme) {
        INVOKED.add(scheme);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static List<String> getInvokedSchemes() {
        return new ArrayList<>(INVOKED);
    }
}
