/*
 * Shares content through ShareManager for each MediaType and checks which installed host app the
 * resulting intent reaches and what the listener hears. setUp resets the SDK singletons and
 * installs fake host packages through ShareTestSupport before each test, so every share sees the
 * same hosts. Shares routed through the SDK's transit activity are followed one step further with
 * hostIntent or startedTransit. Results fed back to the transit with receiveResult are what reach
 * the listener.
 */
package com.baidu.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.core.model.TextContent;
import com.baidu.share.core.model.UrlContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = ShareTestSupport.init();
        ShareTestSupport.installHosts();
    }

    /**
     * A URL share with a title and text, built new on each call so no test sees changes made by
     * another.
     */
    private static ShareContent link() {
        ShareContent content = new ShareContent();
        content.setTitle("Title");
        content.setContent("Text");
        content.setContentData(new UrlContent("https://game.example/p"));
        return content;
    }

    @Test
    public void eachMediaTypeReachesItsHost() throws Exception {
        // types and hosts are parallel arrays: index i pairs a media type with the package its
        // intent must name, and OTHER expects null because its intent names no package.
        MediaType[] types = {MediaType.WEIXIN_FRIEND, MediaType.WEIXIN_TIMELINE, MediaType.QQFRIEND,
                MediaType.QZONE, MediaType.SINAWEIBO, MediaType.BAIDUHI, MediaType.OTHER};
        String[] hosts = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.mobileqq",
                "com.sina.weibo", "com.baidu.hi", null};
        // Fails as soon as MediaType gains a value not listed here, so a new type cannot go
        // untested.
        assertEquals(MediaType.values().length, types.length);
        for (int i = 0; i < types.length; i++) {
            ShareTestSupport.Recorder listener = new ShareTestSupport.Recorder();
            ShareManager.getInstance(app).share(link(), types[i], listener);
            Intent host = ShareTestSupport.hostIntent(app);
            // A direct launch names its host through the component, while an intent without a
            // component may carry only a package, so whichever is present is read.
            String hostPackage = host.getComponent() != null ? host.getComponent().getPackageName() : host.getPackage();
            assertEquals(types[i].toString(), hosts[i], hostPackage);
            // Nothing failed on the way, with -1 or any other code.
            assertEquals(types[i].toString(), Arrays.asList("start"), listener.events);
        }
    }

    @Test
    public void weChatGetsTheSceneOfTheMediaType() throws Exception {
        ShareManager.getInstance(app).share(link(), MediaType.WEIXIN_TIMELINE, null);
        // WeChat reads the scene from this extra: timeline gives 1 and friend gives 0, while -1 is
        // only the default for an absent extra.
        assertEquals(1, ShareTestSupport.hostIntent(app).getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        ShareManager.getInstance(app).share(link(), MediaType.WEIXIN_FRIEND, null);
        assertEquals(0, ShareTestSupport.hostIntent(app).getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void theHostsAnswerReachesTheListener() throws Exception {
        ShareContent text = new ShareContent();
        text.setContentData(new TextContent("hello"));
        ShareTestSupport.Recorder listener = new ShareTestSupport.Recorder();
        ShareManager.getInstance(app).share(text, MediaType.OTHER, listener);
        // A text share to OTHER goes through a transit activity, which the helper creates so that
        // the activity it starts can be read.
        Activity transit = ShareTestSupport.startedTransit(app);
        assertEquals("TEXT", transit.getIntent().getStringExtra("share_type"));
        // The sheet the transit starts for result wraps the actual send intent in EXTRA_INTENT.
        Intent sheet = shadowOf(transit).getNextStartedActivityForResult().intent;
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        // Delivering RESULT_OK to the transit is what makes the listener report completion with
        // the media type "OTHER".
        shadowOf(transit).receiveResult(sheet, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("start", "complete:OTHER"), listener.events);

        listener = new ShareTestSupport.Recorder();
        ShareManager.getInstance(app).share(link(), MediaType.QQFRIEND, listener);
        transit = ShareTestSupport.startedTransit(app);
        // For QQ, RESULT_CANCELED returned to the transit reaches the listener as "cancel"
        // instead.
        shadowOf(transit).receiveResult(shadowOf(transit).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("start", "cancel"), listener.events);
    }
}
