/*
 * Checks the share menu built by ShareUtil and the content PuzzleImageShareBean builds for a media
 * type. Without an image there is no content. With one, the content carries the text, the link, a
 * fixed topic and source, and image data. A second share of the same bitmap still has image data.
 */
package com.baidu.gamenow.service.share;

import android.graphics.Bitmap;

import com.baidu.gamenow.service.AppResources;
import com.baidu.gamenow.service.share.bean.PuzzleImageShareBean;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;
import com.baidu.share.widget.MenuItem;
import com.baidu.share.widget.MenuItemWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Native graphics mode backs the bitmaps below with real pixel data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleImageShareBeanTest {

    @Test
    public void menuEntriesMapToMediaTypes() {
        List<MenuItemWrapper> items = ShareUtil.instance.getMenuItems();
        // One entry per MenuItem value, the first carrying the label and icon asserted below.
        assertEquals(MenuItem.values().length, items.size());
        assertEquals("微信好友", items.get(0).text);
        assertEquals(AppResources.drawable.share_wx_friend, items.get(0).iconResId);
        assertEquals(MediaType.WEIXIN_FRIEND, ShareUtil.instance.getMediaType(MenuItem.WXFRIEND));
        assertEquals(MediaType.WEIXIN_TIMELINE, ShareUtil.instance.getMediaType(MenuItem.WXTIMELINE));
        assertEquals(MediaType.OTHER, ShareUtil.instance.getMediaType(MenuItem.OTHER));
    }

    @Test
    public void theImageIsSharedWithTheTextAndLink() {
        PuzzleImageShareBean bean = new PuzzleImageShareBean();
        bean.setContent("Play");
        bean.setShareUrl(new ShareLinkUrl("L"));
        // With no image set, no content is built even though text and link are set.
        assertNull(bean.getShareContent(MediaType.QQFRIEND));

        bean.setShareImg(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        bean.setShareType(2);
        ShareContent content = bean.getShareContent(MediaType.SINAWEIBO);
        // Text and link are joined with two spaces.
        assertEquals("Play  L", content.getContent());
        assertEquals("分玩APP", content.getTopic());
        assertEquals("swan-game", content.getSource());
        assertNotNull(((ImageContent) content.getContentData()).getImageData());
    }

    @Test
    public void theSameImageCanBeSharedAgain() {
        PuzzleImageShareBean bean = new PuzzleImageShareBean();
        bean.setShareImg(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The first share must not use up the bitmap, or the second would carry no image data.
        bean.getShareContent(MediaType.QQFRIEND);
        ShareContent again = bean.getShareContent(MediaType.WEIXIN_FRIEND);
        assertNotNull(((ImageContent) again.getContentData()).getImageData());
    }
}
