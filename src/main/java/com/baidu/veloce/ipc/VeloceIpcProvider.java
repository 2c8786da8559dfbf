package com.baidu.veloce.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.veloce.IVeloceCoreBridge;
import com.baidu.veloce.VeloceConfig;

/**
 * Where hosted apps call the host: with an app id as arg the call is one of the app's veloce_*
 * calls, without one it goes to the host's swan services.
 */
public class VeloceIpcProvider extends ContentProvider {
    public static final String AUTHORITY = "com.baidu.veloce.ipc";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        IVeloceCoreBridge bridge = VeloceConfig.getInstance().getCoreBridge();
        if (bridge == null) {
            return null;
        }
        return TextUtils.isEmpty(arg) ? bridge.callSwan(method, extras) : bridge.dispatchAppCall(arg, method, extras);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
