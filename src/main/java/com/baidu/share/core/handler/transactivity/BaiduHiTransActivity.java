package com.baidu.share.core.handler.transactivity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.share.widget.MenuItem;

/**
 * Hands a share to the Hi messenger: type 1 a link; type 2 an image, by its link (imageType 1)
 * or its bytes (imageType 2). The handler's extras go along for the app to read.
 */
public class BaiduHiTransActivity extends ShareTransActivity {

    @Override
    protected Intent buildShareIntent(Bundle extras) {
        String title = extras.getString("title");
        String text = join(title, extras.getString("desc"), extras.getString("linkUrl"));
        Intent intent;
        if (extras.getInt("type") == 2 && extras.getInt("imageType") == 2) {
            intent = sendIntent("com.baidu.hi", title, text, saveImage(extras.getByteArray("contentData")));
        } else {
            intent = sendIntent("com.baidu.hi", title, text);
        }
        return intent.putExtras(extras);
    }

    @Override
    protected MenuItem getMenuItem() {
        return MenuItem.BAIDUHI;
    }
}
