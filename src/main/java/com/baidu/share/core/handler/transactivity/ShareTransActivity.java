package com.baidu.share.core.handler.transactivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.share.bitmap.BitmapCache;
import com.baidu.share.core.ShareListener;
import com.baidu.share.core.ShareResult;
import com.baidu.share.core.handler.BaseShareHandler;
import com.baidu.share.widget.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A see-through screen between a share handler and the app that takes the share: it hands the
 * handler's extras to that app and reports its answer to the listener of the extras'
 * "callback_transaction" (RESULT_OK: onComplete, else onCancel; no such app: onError -1).
 */
public abstract class ShareTransActivity extends Activity {

    private static final int REQUEST_SHARE = 1;

    private String transaction;

    /**
     * The intent that hands the share to the host app.
     */
    protected abstract Intent buildShareIntent(Bundle extras);

    /**
     * The media type reported on success.
     */
    protected abstract MenuItem getMenuItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        transaction = extras.getString("callback_transaction");
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(buildShareIntent(extras), REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            ShareListener listener = BaseShareHandler.takeHandler(transaction);
            if (listener != null) {
                listener.onError(new ShareResult(-1));
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareListener listener = BaseShareHandler.takeHandler(transaction);
        if (listener != null) {
            if (resultCode == RESULT_OK) {
                JSONObject result = new JSONObject();
                try {
                    result.put("mediatype", getMenuItem().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onComplete(result);
            } else {
                listener.onCancel();
            }
        }
        finish();
    }

    /**
     * An ACTION_SEND to the package (any app when null): the text, and the files as streams.
     */
    protected static Intent sendIntent(String packageName, String subject, String text, Uri... streams) {
        Intent intent = new Intent(streams.length > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (streams.length == 0) {
            intent.setType("text/plain");
        } else if (streams.length == 1) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, streams[0]);
        } else {
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(streams)));
        }
        return intent;
    }

    /**
     * The non-empty parts, one space between them.
     */
    protected static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    /**
     * Encoded image bytes saved to a file of the share cache.
     */
    protected static Uri saveImage(byte[] data) {
        return Uri.fromFile(new File(BitmapCache.getInstance().saveBytes(data)));
    }
}
