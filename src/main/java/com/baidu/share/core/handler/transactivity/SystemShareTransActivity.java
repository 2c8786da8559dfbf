/*
 * Builds a chooser over any app that takes an ACTION_SEND, filled from the share_ extras according
 * to share_type, and reports success as MenuItem.OTHER.
 */
package com.baidu.share.core.handler.transactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.share.widget.MenuItem;

/**
 * Opens the system share sheet for share_type TEXT, URL, IMAGE or VIDEO.
 */
public class SystemShareTransActivity extends ShareTransActivity {

    @Override
    protected Intent buildShareIntent(Bundle extras) {
        String title = extras.getString("share_title");
        String summary = extras.getString("share_summary");
        Intent send;
        // TEXT sends share_text alone, URL the joined title, summary and share_url, and IMAGE the
        // summary with the parsed image Uri. Any other value, VIDEO included, goes to the video
        // branch.
        switch (extras.getString("share_type")) {
            case "TEXT":
                send = sendIntent(null, title, extras.getString("share_text"));
                break;
            case "URL":
                send = sendIntent(null, title, join(title, summary, extras.getString("share_url")));
                break;
            case "IMAGE":
                send = sendIntent(null, title, summary, Uri.parse(extras.getString("share_image_uri")));
                break;
            default:
                send = sendIntent(null, title, summary, Uri.parse(extras.getString("share_video_uri")))
                        .setType("video/*");
                break;
        }
        // The chooser takes the share title as its heading.
        return Intent.createChooser(send, title);
    }

    @Override
    protected MenuItem getMenuItem() {
        return MenuItem.OTHER;
    }
}
