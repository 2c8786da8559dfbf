/*
 * Answers VeloceIpc.call from the engine's other processes. The ContentProvider call entry point
 * passes the action and its Bundle to the core bridge, while every data operation is inert.
 */
package com.baidu.veloce.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.veloce.IVeloceCoreBridge;
import com.baidu.veloce.VeloceConfig;

/**
 * Main-process end of VeloceIpc.call: hands the action to the core bridge.
 */
public class VeloceIpcMainProvider extends ContentProvider {

    /**
     * The host package plus a fixed suffix, e.g. "com.example.host" gives
     * "com.example.host.veloce.ipc.main". VeloceIpc.call uses the same string to reach this
     * provider.
     */
    public static String getAuthority() {
        return VeloceRuntime.getHostPkg() + ".veloce.ipc.main";
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        IVeloceCoreBridge bridge = VeloceConfig.getInstance().getCoreBridge();
        return bridge != null ? bridge.handleIpcCall(method, extras) : null;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed, since each call looks the bridge up afresh.
        return true;
    }

    /**
     * Only call carries traffic. query, getType and insert answer null, and delete and update
     * report zero rows.
     */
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
