package com.baidu.share.core.handler.transactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.share.widget.MenuItem;

import java.io.File;

/**
 * Hands a QQ share to the QQ app: req_type 5 an image file, else (1) a link with its texts.
 */
public class QQShareTransActivity extends ShareTransActivity {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    @Override
    protected Intent buildShareIntent(Bundle extras) {
        String title = extras.getString("title");
        if (extras.getInt("req_type") == 5) {
            Uri image = Uri.fromFile(new File(extras.getString("imageLocalUrl")));
            return sendIntent(QQ_PACKAGE, title, extras.getString("summary"), image);
        }
        return sendIntent(QQ_PACKAGE, title, join(title, extras.getString("summary"), extras.getString("targetUrl")));
    }

    @Override
    protected MenuItem getMenuItem() {
        return MenuItem.QQFRIEND;
    }
}
