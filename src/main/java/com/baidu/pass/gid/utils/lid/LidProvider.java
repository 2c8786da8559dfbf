package com.baidu.pass.gid.utils.lid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The local id: a random id made on first use and kept with the app's data.
 */
public class LidProvider {

    public static synchronized String getLid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pass_gid_lid", Context.MODE_PRIVATE);
        String lid = prefs.getString("lid", null);
        if (lid == null) {
            lid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("lid", lid).apply();
        }
        return lid;
    }
}
