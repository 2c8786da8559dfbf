/*
 * Builds the intent that hands a QZone share to the QQ app. req_type 4 sends the file at videoPath
 * as a video, and any other req_type sends the joined title, summary and targetUrl with the local
 * files listed under imageUrl.
 */
package com.baidu.share.core.handler.transactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.share.widget.MenuItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands a QZone share to the QQ app: req_type 1 a link (with its thumbnail), 3 a text with the
 * images of "imageUrl", 4 a video file.
 */
public class QZoneShareTransActivity extends ShareTransActivity {

    @Override
    protected Intent buildShareIntent(Bundle extras) {
        String title = extras.getString("title");
        String summary = extras.getString("summary");
        if (extras.getInt("req_type") == 4) {
            Intent intent = sendIntent(QQShareTransActivity.QQ_PACKAGE, title, summary,
                    Uri.fromFile(new File(extras.getString("videoPath"))));
            return intent.setType("video/*");
        }
        ArrayList<String> paths = extras.getStringArrayList("imageUrl");
        // A missing list gives no images, so sendIntent sends text/plain; two or more paths make
        // it ACTION_SEND_MULTIPLE.
        Uri[] images = new Uri[paths == null ? 0 : paths.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = Uri.fromFile(new File(paths.get(i)));
        }
        return sendIntent(QQShareTransActivity.QQ_PACKAGE, title,
                join(title, summary, extras.getString("targetUrl")), images);
    }

    @Override
    protected MenuItem getMenuItem() {
        return MenuItem.QZONE;
    }
}
