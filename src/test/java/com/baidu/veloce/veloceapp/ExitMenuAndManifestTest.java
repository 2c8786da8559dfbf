/*
 * Robolectric tests of the floating exit menu, the window callback wrapper and the manifest
 * parser. The view helpers walk an activity's decor view depth first to find views by class or by
 * exact text. The menu test drives time through ShadowLooper, so posted work and the delayed guide
 * removal run on demand. The exit_guide flag lives in VeloceIpcPrefs: the menu test sets it before
 * the controller sees the activity and checks it is cleared after the delay. The manifest test
 * feeds hand-written XML through a namespace-aware pull parser into AndroidManifestParser.
 */
package com.baidu.veloce.veloceapp;

import android.app.Activity;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.veloce.VeloceTestSupport;
import com.baidu.veloce.client.WindowCallbackWrapper;
import com.baidu.veloce.ipc.VeloceIpcPrefs;
import com.baidu.veloce.veloceapp.manifest.AndroidManifestParser;
import com.baidu.veloce.veloceapp.manifest.ManifestParseException;
import com.baidu.veloce.veloceapp.menu.MenuController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ExitMenuAndManifestTest {

    /** Counts the touches that reach it. */
    public static class TouchActivity extends Activity {
        /**
         * Goes up once for each event delivered to the activity, so the wrapper test can tell a
         * single forward from a doubled one.
         */
        int touches;

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            touches++;
            // Consumes every event without calling super, so no view in the window sees it and the
            // count stays exact.
            return true;
        }
    }

    /**
     * A pre-order walk: the view itself comes first, then each child subtree in index order, so
     * the decor view heads the list.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<View> views(Activity activity) {
        List<View> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Returns the first TextView in walk order whose text equals the given string, or null if
     * there is none. contentEquals compares by characters, so a styled CharSequence still matches.
     */
    private static TextView text(Activity activity, String text) {
        for (View v : views(activity)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // Namespace processing makes the android:-prefixed attributes resolve to the namespace URI
        // declared on the manifest element.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        return parser;
    }

    // exit-menu: the menu and its guide appear over a created activity; the guide goes after
    // 3 s for good; the exit button opens the exit dialog
    @Test
    public void menuGuideAndExitDialog() throws Exception {
        VeloceTestSupport.reset();
        // Turns the guide on before the controller sees the activity; the assertions below expect
        // one guide image, and the flag cleared after 3 s.
        VeloceIpcPrefs.putBoolean("exit_guide", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuController.getInstance().onActivityCreated(activity, null);
        // Runs the work the controller posted to the main looper, so the menu and guide views are
        // attached before the walk.
        ShadowLooper.idleMainLooper();
        View menu = null;
        int guides = 0;
        for (View v : views(activity)) {
            if ("FloatingMenuView".equals(v.getClass().getSimpleName())) {
                menu = v;
            }
            // A view counts as a guide only if it is exactly an ImageView, not a subclass, and its
            // parent is the decor view itself, which keeps images inside the menu out of the
            // count.
            guides += v.getClass() == android.widget.ImageView.class && v.getParent() == activity.getWindow().getDecorView() ? 1 : 0;
        }
        assertTrue(menu != null);
        assertEquals(1, guides);

        // Advances the main looper clock by 3 s, running the delayed tasks. getBoolean is given
        // true as its default, so only a stored false passes.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(VeloceIpcPrefs.getBoolean("exit_guide", true));

        // The menu's first child is its button bar, and index 2 within the bar is the exit button;
        // reordering the menu layout breaks these indexes.
        ViewGroup bar = (ViewGroup) ((ViewGroup) menu).getChildAt(0);
        bar.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(text(activity, "确定要退出吗？") != null);
        text(activity, "取消").performClick();
        ShadowLooper.idleMainLooper();
        // Cancel hides the dialog's container with GONE rather than removing it, which is why the
        // prompt text is still found here.
        assertEquals(View.GONE, ((View) text(activity, "确定要退出吗？").getParent()).getVisibility());
        MenuController.getInstance().onActivityDestroyed(activity);
    }

    // window-callback: the wrapper hands window events to the activity's callback
    @Test
    public void windowCallbackForwards() {
        TouchActivity activity = Robolectric.buildActivity(TouchActivity.class).setup().get();
        // The activity's current window callback is the activity itself, so the wrapper forwards
        // to the very object that counts touches.
        WindowCallbackWrapper wrapper = new WindowCallbackWrapper(activity, activity.getWindow().getCallback());
        // The arguments are downTime 0, eventTime 0, ACTION_DOWN, x 1, y 1 and metaState 0. The
        // wrapper must pass back the callee's true and deliver the event exactly once.
        assertTrue(wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertEquals(1, activity.touches);
    }

    // manifest-parse: package and versions are read; a manifest without versionCode is refused
    @Test
    public void manifestParser() throws Exception {
        // One application block, with a browsable https VIEW filter, is shared by both manifests
        // so that they differ only in versionCode.
        String app = "<application><activity android:name=\".Web\"><intent-filter>"
                + "<action android:name=\"android.intent.action.VIEW\"/>"
                + "<category android:name=\"android.intent.category.BROWSABLE\"/>"
                + "<data android:scheme=\"https\" android:host=\"m.example.com\" android:path=\"/play\"/>"
                + "</intent-filter></activity></application>";
        String ns = "xmlns:android=\"http://schemas.android.com/apk/res/android\"";
        // The context comes from reset, and a.b is the package the parser is built for, matching
        // the manifest's package attribute.
        AndroidManifestParser parser = new AndroidManifestParser(VeloceTestSupport.reset(), "a.b");
        assertEquals("a.b", parser.parse(parser("<manifest " + ns + " package=\"a.b\" android:versionCode=\"1\""
                + " android:versionName=\"1\">" + app + "</manifest>"), true).getPackageName());
        try {
            // The same manifest with versionCode left out must throw ManifestParseException;
            // fail() catches a silent pass.
            parser.parse(parser("<manifest " + ns + " package=\"a.b\" android:versionName=\"1\">" + app + "</manifest>"), true);
            fail();
        } catch (ManifestParseException expected) {
            // no versionCode
        }
    }
}
