/*
 * Checks WebViewContainer by driving by hand the calls a list page makes: show creates it from an
 * info of type 10030, builds its view inside a throwaway FrameLayout and starts its data load. The
 * two tests cover a titled page and a full-screen page, reading the URL that Robolectric's WebView
 * shadow recorded as last loaded.
 */
package com.baidu.gamenow.gamedistribute.container;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.gamenow.gamedistribute.info.container.WebViewContainerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** No factory type or route builds a WebViewContainer yet: the test hosts it as a list page would. */
@RunWith(RobolectricTestRunner.class)
public class WebViewContainerTest {
    /**
     * The calls must stay in this order, since onCreate takes the data, onCreateView builds the
     * view and onInitData loads; the returned view is whatever onCreateView gave back, null
     * included.
     */
    private View show(WebViewContainer container, Object data) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container.onCreate(CfTestSupport.info(10030, data));
        View view = container.onCreateView(activity, null, new FrameLayout(activity), null);
        container.onInitData();
        return view;
    }

    @Test
    public void theContainerLoadsItsPageUnderItsTitle() {
        WebViewContainerInfo info = new WebViewContainerInfo();
        info.url = "http://localhost:8866/rule.html";
        info.title = "Rules";
        ViewGroup root = (ViewGroup) show(new WebViewContainer(), info);
        // Without fullScreen the WebView is not the root itself but its second child.
        WebView web = (WebView) root.getChildAt(1);
        assertEquals("http://localhost:8866/rule.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fullScreenShowsThePageAloneAndOtherDataNothing() {
        WebViewContainerInfo info = new WebViewContainerInfo();
        info.url = "http://localhost:8866/full.html";
        info.fullScreen = true;
        WebView web = (WebView) show(new WebViewContainer(), info);
        assertEquals("http://localhost:8866/full.html", shadowOf(web).getLastLoadedUrl());
        // Data that is not a WebViewContainerInfo produces no view at all.
        assertNull(show(new WebViewContainer(), "not a page"));
    }
}
