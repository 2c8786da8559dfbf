/*
 * Robolectric checks for three views: BearLayout's VIP badge and follow button,
 * GameNowTimeViewContainer snapping to a screen edge after a drag, and HeightListView capping its
 * measured height. Each test builds a plain Activity and drives the view directly with clicks,
 * touch events or a measure pass, then reads visibility, layout params or measured size.
 */
package com.baidu.swan.apps.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.scheme.PermissionConfig;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.model.SwanAppBearInfo;
import com.baidu.swan.apps.util.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SwanViewsTest {

    @Test
    public void theBearBarShowsTheVipBadgeAndFollows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanAppBearInfo info = new SwanAppBearInfo();
        info.accountName = "Bear";
        // A non-empty VIP level is expected to make the badge visible and tint its
        // GradientDrawable with the continue-watch colour.
        info.vipLevel = "2";
        info.homeUrl = "https://example.com/home?a=1";
        final List<String> follows = new ArrayList<>();
        BearLayout bear = new BearLayout(activity);
        bear.bind(activity, info, new BearFollowListener() {
            @Override
            public void onFollow() {
                follows.add("follow");
            }
        });
        View vip = bear.findViewById(R.id.bear_account_vip_logo);
        assertEquals(View.VISIBLE, vip.getVisibility());
        GradientDrawable badge = (GradientDrawable) ((android.widget.ImageView) vip).getDrawable();
        assertEquals(activity.getColor(R.color.aiapps_game_continue_watch), badge.getColor().getDefaultColor());

        TextView follow = bear.findViewById(R.id.bear_account_follow_btn);
        // The first click reports one follow to the listener and hides the button until the follow
        // state comes back through the layout's callback.
        follow.performClick();
        assertEquals(List.of("follow"), follows);
        assertEquals(View.INVISIBLE, follow.getVisibility());
        bear.getCallback().onFollowChanged(true);
        assertEquals("进入", follow.getText().toString());
        follow.performClick();
        List<String> schemes = PermissionConfig.getInvokedSchemes();
        assertTrue(schemes.get(schemes.size() - 1).startsWith("baiduboxapp://v1/easybrowse/open?url=https%3A%2F%2Fexample.com"));
    }

    @Test
    public void theTimeViewSnapsToTheNearerEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GameNowTimeViewContainer container = new GameNowTimeViewContainer(activity);
        root.addView(container, new FrameLayout.LayoutParams(100, 50));
        // Idling the looper lets the container be laid out before any touch event arrives.
        ShadowLooper.idleMainLooper();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        long now = SystemClock.uptimeMillis();
        // Down and up both land at three quarters of the screen width, right of centre, so the
        // release is nearer the right edge; on a 400-pixel-wide screen that is x = 300.
        container.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 3 / 4f, 100, 0));
        container.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width * 3 / 4f, 100, 0));
        // The snap is animated, so 500 ms of looper time is advanced before the right margin is
        // expected to equal 10 dp.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(UiUtils.dp2px(10f), ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).rightMargin);
    }

    @Test
    public void theListStaysWithinItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeightListView list = new HeightListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // Fifty rows would far exceed 100 pixels, so a measured height of at most 100 shows the
        // cap holds even under an AT_MOST spec of 2000.
        list.setListViewHeight(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertTrue(list.getMeasuredHeight() <= 100);
    }
}
