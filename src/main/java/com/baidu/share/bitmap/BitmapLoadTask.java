/*
 * Background task that opens a URI as a stream and reads all of it into memory. The URI may be a
 * plain path, http/https, or content/file through the ContentResolver. The bytes are decoded
 * twice: first for bounds only, to pick a sample size from the required width and height, then for
 * pixels. The bitmap, or null on any failure, goes to the callback on the main thread in
 * onPostExecute, after which the context is dropped.
 */
package com.baidu.share.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.baidu.gamenow.service.config2.DebugConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<Uri, Integer, Bitmap> {

    private static final String TAG = BitmapLoadTask.class.getSimpleName();

    private Context mContext;
    private int reqWidth;
    private int reqHeight;

    private LoadCallback callback;

    public BitmapLoadTask(Context context, int reqWidth, int reqHeight, LoadCallback callback) {
        mContext = context;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.callback = callback;
    }

    /**
     * Reads the stream in 1 KB chunks. A null stream gives an empty array, and an IOException or
     * OutOfMemoryError returns whatever was read so far. A non-null stream is always closed.
     */
    private byte[] readBytes(InputStream inputStream) {
        if (inputStream == null) {
            return new byte[0];
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];
            int count;

            while ((count = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            }

            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the data.
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Chooses how to open by scheme. With no scheme, the whole string is a file path; http/https
     * opens a URL stream; content and file go through the ContentResolver, but only while a
     * context is held. Any other scheme, or an IOException, returns null.
     */
    private InputStream openInputStream2(Uri uri) {
        try {
            if (uri.getScheme() == null) {
                File file = new File(uri.toString());
                return new FileInputStream(file);
            } else if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) {
                URL url = new URL(uri.toString());
                return url.openStream();
            } else if ((uri.getScheme().equalsIgnoreCase("content") || uri.getScheme().equalsIgnoreCase("file")) && mContext != null) {
                ContentResolver contentResolver = mContext.getContentResolver();
                return contentResolver.openInputStream(uri);
            }
        } catch (IOException e) {
            if (DebugConfig.isDebug()) {
                Log.e(TAG, "IOexception");
            }
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        Bitmap bitmap = null;
        if (params != null && params.length >= 1) {
            Uri uri = params[0];
            if (uri != null) {
                InputStream inputStream = openInputStream2(uri);
                // Buffering into a ByteArrayInputStream lets the data be read twice. Since no mark
                // is set, reset goes back to position 0.
                ByteArrayInputStream bais = new ByteArrayInputStream(readBytes(inputStream));

                // read bounds only to calculate the sample size
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // If opening failed, the buffer is empty and the bounds decode sets outWidth and
                // outHeight to -1. The sample size then stays 1 and the second decode returns
                // null.
                BitmapFactory.decodeStream(bais, null, options);
                options.inSampleSize = BitmapUtils.calculateSampleSize(options, reqWidth, reqHeight);

                // get bitmap
                options.inJustDecodeBounds = false;

                try {
                    bais.reset();
                    bitmap = BitmapFactory.decodeStream(bais, null, options);
                    bais.close();

                } catch (OutOfMemoryError e) {
                    if (DebugConfig.isDebug()) {
                        Log.e(TAG, "out of memory err no bitmap found");
                    }
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
        mContext = null;
    }

    public interface LoadCallback {
        public void onBitmapLoaded(Bitmap bitmap);
    }
}
