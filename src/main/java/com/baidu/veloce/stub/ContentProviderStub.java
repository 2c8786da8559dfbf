/*
 * A provider whose call method, when asked for CALL_METHOD, returns the pid of the process it runs
 * in and an app client binder. Every data operation is left empty, so the class serves only as
 * that call entry point. The nested leaf classes are empty subclasses, so each can be declared as
 * a separate provider.
 */
package com.baidu.veloce.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.veloce.client.VeloceAppClientImpl;

/**
 * A stub provider of a stub process: calling it starts the process, which answers with its pid
 * and the binder of its app client (IVeloceAppClient). One leaf per stub process, declared in the
 * manifest with the authority AUTHORITY_PREFIX + "." + its name.
 */
public class ContentProviderStub extends ContentProvider {
    public static final String AUTHORITY_PREFIX = "com.baidu.veloce.stub.provider";
    public static final String CALL_METHOD = "start_process";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_BINDER = "binder";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any other method name returns null, so a caller can tell that the start did not happen.
        if (!CALL_METHOD.equals(method)) {
            return null;
        }
        Bundle result = new Bundle();
        // The pid is of the process this provider instance was created in.
        result.putInt(EXTRA_PID, android.os.Process.myPid());
        // putBinder requires an IBinder, so the client instance is sent as a live binder for the
        // caller to talk to this process.
        result.putBinder(EXTRA_BINDER, VeloceAppClientImpl.getInstance());
        return result;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed here. The call method does the work once the process is up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Data access is not supported: the queries return null and the updates report zero rows.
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

    /**
     * The twelve leaves, P00 to P11, have no code of their own. Their distinct class names are
     * what let the manifest declare twelve providers.
     */
    public static class P00 extends ContentProviderStub {}
    public static class P01 extends ContentProviderStub {}
    public static class P02 extends ContentProviderStub {}
    public static class P03 extends ContentProviderStub {}
    public static class P04 extends ContentProviderStub {}
    public static class P05 extends ContentProviderStub {}
    public static class P06 extends ContentProviderStub {}
    public static class P07 extends ContentProviderStub {}
    public static class P08 extends ContentProviderStub {}
    public static class P09 extends ContentProviderStub {}
    public static class P10 extends ContentProviderStub {}
    public static class P11 extends ContentProviderStub {}
}
