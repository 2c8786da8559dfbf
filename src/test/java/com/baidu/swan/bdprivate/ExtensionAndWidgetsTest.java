/*
 * Robolectric tests for the private extension: SwanExtensionRegistrar's scheme actions and the
 * state the application start leaves behind, and CommonTagView drawing a border in its text
 * colour. The first test counts actions through a recording SchemeRegistry subclass; the second
 * renders the tag into a bitmap under native graphics so pixels can be read.
 */
package com.baidu.swan.bdprivate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.swan.apps.scheme.SchemeRegistry;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;
import com.baidu.swan.apps.util.DensityUtils;
import com.baidu.swan.bdprivate.widget.CommonTagView;
import com.baidu.swan.request.UrlHolder;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExtensionAndWidgetsTest {

    @Test
    public void theExtensionRegistersItsActionsAtInit() {
        final List<String> names = new ArrayList<>();
        // The anonymous registry only records names, so this registration leaves the shared
        // registry instance untouched.
        new SwanExtensionRegistrar().registerSchemeActions(new SchemeRegistry() {
            @Override
            public synchronized void registerAction(SwanAppAction action) {
                names.add(action.getName());
            }
        });
        // Nineteen names and nineteen distinct names together mean no action is registered twice.
        assertEquals(19, names.size());
        assertEquals(19, new java.util.HashSet<>(names).size());

        // The Application's start registered them (GameSwanManager.initModules) and set up Fresco.
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(SchemeRegistry.getInstance().getAction("/swanAPI/hostLogin"));
        // The URL holder is expected to hold the current host followed by "/swan/sailor".
        assertEquals(HostConfig.getCurrentHost() + "/swan/sailor", UrlHolder.getUrl());
        assertTrue(new SwanExtensionRegistrar().getV8ApiModules(null).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTagDrawsABorderInItsTextColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.baidu.swan.bdprivate.R.attr.borderWidth, "4px").build();
        CommonTagView tag = new CommonTagView(activity, attrs);
        tag.setText("new");
        tag.setTextColor(Color.RED);
        // The left padding is expected to be 2 dp, independent of the 4px border attribute.
        assertEquals(DensityUtils.dip2px(activity, 2f), tag.getPaddingLeft());
        tag.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        tag.layout(0, 0, 60, 30);
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        tag.draw(new Canvas(bitmap));
        // Pixel (1, 15) sits at the left edge, halfway down, inside the 4-pixel border, so it must
        // carry the red text colour.
        assertEquals(Color.RED, bitmap.getPixel(1, 15));
    }
}
