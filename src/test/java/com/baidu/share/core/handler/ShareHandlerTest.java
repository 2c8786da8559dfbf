/*
 * Exercises the QQ, WeChat and Weibo share handlers directly and through ShareManager, checking
 * the error codes they report, their handling of QQ version names and their transaction ids. Only
 * tests that call installHosts or install see host apps. aMissingAppGivesItsCode runs with none
 * installed, so each of its shares fails at the app check.
 */
package com.baidu.share.core.handler;

import android.app.Application;
import android.content.Intent;

import com.baidu.share.ShareManager;
import com.baidu.share.ShareTestSupport;
import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.core.model.UrlContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

    private Application app;

    @Before
    public void setUp() {
        app = ShareTestSupport.init();
    }

    /**
     * platform may be null, for shares whose media type is passed to ShareManager instead.
     */
    private static ShareContent link(MediaType platform) {
        ShareContent content = new ShareContent();
        content.setTitle("Title");
        content.setContentData(new UrlContent("https://game.example/p"));
        content.setPlatform(platform);
        return content;
    }

    @Test
    public void anEmptyIdFailsWith4106() {
        ShareTestSupport.installHosts();
        // Each handler gets an empty app id, and hosts are installed first so the failure comes
        // from the id rather than from a missing app.
        for (BaseShareHandler handler : new BaseShareHandler[]{new QqShareHandler(app, ""),
                new WeChatShareHandler(app, "", false), new WeiboShareHandler(app, "")}) {
            ShareTestSupport.Recorder listener = new ShareTestSupport.Recorder();
            // Shares through ShareManager report "start" first, but a direct handler call records
            // only the error.
            handler.share(link(MediaType.QQFRIEND), listener, MediaType.QQFRIEND);
            assertEquals(Arrays.asList("error:4106"), listener.events);
        }
    }

    @Test
    public void aMissingAppGivesItsCode() {
        MediaType[] types = {MediaType.WEIXIN_FRIEND, MediaType.QQFRIEND, MediaType.QZONE, MediaType.SINAWEIBO,
                MediaType.BAIDUHI};
        // Codes pair with types by index; QQFRIEND and QZONE both expect 4609, as both go to the
        // same QQ package.
        String[] codes = {"error:4353", "error:4609", "error:4609", "error:5121", "error:5377"};
        for (int i = 0; i < types.length; i++) {
            ShareTestSupport.Recorder listener = new ShareTestSupport.Recorder();
            ShareManager.getInstance(app).share(link(null), types[i], listener);
            assertEquals(types[i].toString(), Arrays.asList("start", codes[i]), listener.events);
        }
    }

    @Test
    public void aQqWithoutMinorVersionIsUsed() throws Exception {
        // QQ names some builds by their major version alone.
        ShareTestSupport.install("com.tencent.mobileqq", "8", 1);
        ShareTestSupport.Recorder listener = new ShareTestSupport.Recorder();
        ShareManager.getInstance(app).share(link(null), MediaType.QQFRIEND, listener);
        Intent host = ShareTestSupport.hostIntent(app);
        // A package on the host intent shows the share went on to QQ with a version name of just
        // "8" instead of failing.
        assertEquals("com.tencent.mobileqq", host.getPackage());
    }

    @Test
    public void handlersMadeTogetherHaveTheirOwnTransaction() {
        BaseShareHandler first = new QqShareHandler(app, "1");
        BaseShareHandler second = new QqShareHandler(app, "1");
        // Two handlers built back to back with the same id still get different callbackTransaction
        // values, so handlerMap keeps their listeners apart.
        assertNotEquals(first.callbackTransaction, second.callbackTransaction);
    }
}
