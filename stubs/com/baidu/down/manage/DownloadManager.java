// Stand-in for the Baidu download SDK's manager (com.baidu.down.manage): downloads URLs in the
// background into the app's download folder. Records live in memory.
package com.baidu.down.manage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class DownloadManager {
    private static DownloadManager instance;

    private final Context context;
    private final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public long start(String url, boolean wifiOnly, String source) {
        Download download = new Download();
        download.setUrl(url);
        download.setWifiOnly(wifiOnly);
        download.source = source;
        return start(download);
    }

    /** Queues the download and returns its id (positive), or -1 without a URL. */
    public long start(final Download download) {
        if (TextUtils.isEmpty(download.getUrl())) {
            return -1;
        }
        if (TextUtils.isEmpty(download.getFileName())) {
            String path = android.net.Uri.parse(download.getUrl()).getLastPathSegment();
            download.setFileName(TextUtils.isEmpty(path) ? "download_" + nextId.get() : path);
        }
        download.id = nextId.getAndIncrement();
        download.realDownloadDir = downloadDir().getAbsolutePath();
        downloads.put(download.id, download);
        if (download.isWifiOnly() && !isWifi()) {
            download.autoPause = true;
            download.state = Download.DownloadState.PAUSE;
            return download.id;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(download);
            }
        });
        return download.id;
    }

    public Download getDownloadInfo(long id) {
        return downloads.get(id);
    }

    /** The latest download started with this key, or null. */
    public Download getDownloadByUserKey(String key) {
        Download found = null;
        for (Download download : downloads.values()) {
            if (key != null && key.equals(download.getKeyByUser()) && (found == null || download.id > found.id)) {
                found = download;
            }
        }
        return found;
    }

    /** Stops a waiting or running download; its listener hears it paused. */
    public void pause(long id) {
        Download download = downloads.get(id);
        if (download != null && (download.state == Download.DownloadState.WAITING
                || download.state == Download.DownloadState.DOWNLOADING)) {
            download.state = Download.DownloadState.PAUSE;
        }
    }

    private void fetch(Download download) {
        if (download.state != Download.DownloadState.WAITING) {
            // Paused while it waited.
            if (download.listener != null) {
                download.listener.onStateChanged(download);
            }
            return;
        }
        download.state = Download.DownloadState.DOWNLOADING;
        File file = new File(download.realDownloadDir, download.getFileName());
        InputStream in = null;
        OutputStream out = null;
        try {
            URLConnection connection = new URL(download.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code);
                }
            }
            download.totalBytes = connection.getContentLengthLong();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while (download.state == Download.DownloadState.DOWNLOADING && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                download.currentBytes += read;
            }
            out.close();
            out = null;
            if (download.state == Download.DownloadState.DOWNLOADING) {
                download.state = Download.DownloadState.FINISH;
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            download.state = Download.DownloadState.FAILED;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        if (download.listener != null) {
            download.listener.onStateChanged(download);
        }
    }

    private File downloadDir() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
