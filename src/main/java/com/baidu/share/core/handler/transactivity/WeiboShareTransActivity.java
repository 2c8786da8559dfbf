/*
 * Builds the intent that hands a Weibo share to the Weibo app from the text, image and video
 * objects in the extras. The text object's text is sent in every branch, and a video wins over an
 * image when both are present.
 */
package com.baidu.share.core.handler.transactivity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.share.widget.MenuItem;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;

/**
 * Hands a Weibo share to the Weibo app: the text object's text with the image or video, if any.
 */
public class WeiboShareTransActivity extends ShareTransActivity {

    @Override
    protected Intent buildShareIntent(Bundle extras) {
        TextObject text = extras.getParcelable("weibo_share_text_obj");
        ImageObject image = extras.getParcelable("weibo_share_image_obj");
        VideoSourceObject video = extras.getParcelable("weibo_share_video_obj");
        if (video != null) {
            return sendIntent("com.sina.weibo", null, text.text, video.videoPath).setType("video/*");
        }
        if (image != null) {
            // The image bytes are first written to a share cache file, because the intent carries
            // a file Uri rather than the bytes.
            return sendIntent("com.sina.weibo", null, text.text, saveImage(image.imageData));
        }
        return sendIntent("com.sina.weibo", null, text.text);
    }

    @Override
    protected MenuItem getMenuItem() {
        return MenuItem.SINAWEIBO;
    }
}
