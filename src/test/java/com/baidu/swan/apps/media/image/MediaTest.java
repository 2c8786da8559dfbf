/*
 * Checks that media chooser models keep their fields across a Parcel round trip and sort by
 * last-modified time with the newest first. Also checks how ImageRequest turns paths, assets and
 * resources into requests.
 */
package com.baidu.swan.apps.media.image;

import android.os.Parcel;

import com.baidu.swan.apps.media.chooser.model.ImageModel;
import com.baidu.swan.apps.media.chooser.model.MediaModel;
import com.baidu.swan.apps.media.chooser.model.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void mediaModelsSurviveAParcelAndSortNewestFirst() {
        VideoModel video = new VideoModel("/sdcard/v.mp4");
        video.setDuration(1500);
        video.setWidth(640);
        video.setHeight(480);
        video.setSize(2048);
        video.setLastModified(100);
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        VideoModel copy = (VideoModel) VideoModel.CREATOR.createFromParcel(parcel);
        // The copy reports the type "video", so the parcel carries enough for the creator to
        // rebuild a video model.
        assertEquals("video", copy.getType());
        assertEquals(1500, copy.getDuration());
        assertEquals(640, copy.getWidth());
        assertEquals(480, copy.getHeight());
        assertEquals(2048, copy.getSize());

        ImageModel image = new ImageModel("/sdcard/a.jpg");
        image.setLastModified(200);
        List<MediaModel> models = new ArrayList<>();
        models.add(video);
        models.add(image);
        // The image was modified at 200 and the video at 100, so the image sorts first even though
        // it was added second.
        Collections.sort(models);
        assertEquals(image, models.get(0));
    }

    @Test
    public void aPathBecomesAFileUri() {
        assertEquals("file:///a.jpg", ImageRequest.forUri("/a.jpg").getUri().toString());
        assertEquals("file:///android_asset/b.png", ImageRequest.forAsset("b.png").getUri().toString());
        assertEquals(true, ImageRequest.forResource(7).isNoCache());
    }
}
