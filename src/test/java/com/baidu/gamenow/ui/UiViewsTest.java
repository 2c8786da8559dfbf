/*
 * Exercises three custom views inside a Robolectric activity: the wrapping layout's measure and
 * layout arithmetic, the settings switch's content description, and the video controller's
 * progress bar, time labels and visibility.
 */
package com.baidu.gamenow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.gamenow.ui.view.SettingsSwitchButtonView;
import com.baidu.gamenow.ui.view.VideoPlayControllerView;
import com.baidu.gamenow.ui.view.WrapLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiViewsTest {
    /**
     * JUnit makes a fresh instance for each test, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void childrenThatDontFitTheWidthWrapToANewRow() {
        WrapLinearLayout layout = new WrapLinearLayout(activity);
        for (int i = 0; i < 4; i++) {
            layout.addView(new View(activity), new ViewGroup.LayoutParams(100, 40));
        }
        // Width is exactly 300 and height is unconstrained: three 100-wide children fill one row,
        // so the fourth has to wrap.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        // Two rows of 40 give 80.
        assertEquals(80, layout.getMeasuredHeight());
        // The third child follows two 100-wide ones, so it starts at 200.
        assertEquals(200, layout.getChildAt(2).getLeft());
        assertEquals(40, layout.getChildAt(3).getTop());
        assertEquals(0, layout.getChildAt(3).getLeft());
    }

    @Test
    public void theSwitchTellsItsState() {
        SettingsSwitchButtonView button = new SettingsSwitchButtonView(activity);
        button.setOpen(true);
        assertTrue(button.isOpen());
        assertEquals("开关已打开", button.getContentDescription());
        button.setOpen(false);
        assertEquals("开关已关闭", button.getContentDescription());
    }

    @Test
    public void theVideoControlsShowTheProgressAndBothTimes() {
        VideoPlayControllerView controller = new VideoPlayControllerView(activity);
        activity.setContentView(controller);
        SeekBar progress = controller.findViewById(UiResources.UiIds.video_progress);
        // With a total of 0 the progress stays at 0.
        controller.updateProgress(5000, 0, 0);
        // Idling the main looper runs anything the update posted there before the checks read the
        // views.
        ShadowLooper.idleMainLooper();
        assertEquals(0, progress.getProgress());
        controller.updateProgress(30000, 120000, 50);
        ShadowLooper.idleMainLooper();
        // 30000 of 120000 is a quarter, so progress is 25; the third argument, 50, becomes the
        // secondary progress unchanged.
        assertEquals(25, progress.getProgress());
        assertEquals(50, progress.getSecondaryProgress());
        // 30000 ms shows as 00:30 and 120000 ms as 02:00, in minutes and seconds.
        assertEquals("00:30", ((TextView) controller.findViewById(UiResources.UiIds.video_timer)).getText().toString());
        assertEquals("02:00", ((TextView) controller.findViewById(UiResources.UiIds.video_total_time)).getText().toString());

        controller.setControlsVisible(true);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Hiding sets the bar to GONE rather than INVISIBLE.
        controller.onHidden();
        assertEquals(View.GONE, progress.getVisibility());
    }
}
