/*
 * Resolves a download path, streams the package over HTTP into that file while hashing it and
 * reporting progress per chunk, then compares the hash with the expected md5. After
 * onDownloadStart the callback gets a finish or an error event; error codes are 2201 for HTTP or
 * I/O failure and 2202 for an md5 mismatch.
 */
package com.baidu.swan.pms.network.download.task;

import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.pms.callback.PMSDownloadCallback;
import com.baidu.swan.pms.model.PMSEntity;
import com.baidu.swan.pms.model.PMSError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one package to its path (the callback's, else files/pms/BUNDLE_VERSION) and checks
 * its md5; a failed download leaves no file.
 */
public class PMSDownloadTask<T extends PMSEntity> {
    /**
     * One client shared by every task.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final PMSPackageSource source;
    private final T entity;
    private final PMSDownloadCallback<T> callback;

    public PMSDownloadTask(PMSPackageSource source, T entity, PMSDownloadCallback<T> callback) {
        this.source = source;
        this.entity = entity;
        this.callback = callback;
    }

    /**
     * Identifies a package version for PMSDownloadQueue's duplicate check, e.g. bundle "a" version
     * 3 gives "a@3".
     */
    String getKey() {
        return entity.bundleId + "@" + entity.versionCode;
    }

    void run() {
        callback.onDownloadStart(entity);
        String path = callback.getDownloadPath(entity);
        if (TextUtils.isEmpty(path)) {
            path = new File(AppRuntime.getAppContext().getFilesDir(),
                    "pms/" + entity.bundleId + "_" + entity.versionCode).getPath();
        }
        // Set before downloading so the callback sees the path in every later event, including the
        // error one.
        entity.filePath = path;
        File file = new File(path);
        PMSError error;
        try {
            error = download(file);
        } catch (IOException | NoSuchAlgorithmException e) {
            error = new PMSError(2201, e.getMessage());
        }
        if (error != null) {
            // Removes a partial or mismatching file.
            file.delete();
            callback.onDownloadError(entity, error);
        } else {
            callback.onDownloadFinish(entity);
        }
    }

    private PMSError download(File file) throws IOException, NoSuchAlgorithmException {
        File parent = file.getParentFile();
        if (parent != null) {
            // Creates any missing folders; if that fails, opening the file below throws an
            // IOException that run reports as 2201.
            parent.mkdirs();
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (Response response = CLIENT.newCall(new Request.Builder().url(source.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return new PMSError(2201, "HTTP " + response.code());
            }
            // Reset so a retried entity counts from zero; progress callbacks see the bytes written
            // so far.
            entity.currentSize = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    entity.currentSize += n;
                    callback.onDownloadProgress(entity);
                }
            }
        }
        // %032x keeps leading zeros: a digest starting with byte 0x0f yields 32 hex digits
        // beginning "0f", where toString(16) would drop the zero.
        String md5 = String.format("%032x", new BigInteger(1, digest.digest()));
        // An empty expected md5 skips the check; the compare ignores case, so an upper-case hash
        // still matches.
        if (!TextUtils.isEmpty(source.md5) && !source.md5.equalsIgnoreCase(md5)) {
            return new PMSError(2202, "md5 " + md5);
        }
        return null;
    }
}
