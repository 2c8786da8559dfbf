/*
 * Tests how CommonFragment drives its container: a recording container registered for type 7001
 * logs each lifecycle call into CALLS, so the order is checked as one string. The second test
 * hosts the fragment with no info argument and expects it gone from the fragment manager.
 */
package com.baidu.android.cf.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.core.BaseContainer;
import com.baidu.android.cf.core.ContainerCreator;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** cf-fragment: CommonFragment builds its container from "info" and drives its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class CommonFragmentTest {
    /**
     * Static because the framework, not the test, creates the container; it is cleared before each
     * use.
     */
    private static final List<String> CALLS = new ArrayList<>();

    static class RecordingContainer extends BaseContainer {
        @Override
        public View onCreateView(Bundle savedInstanceState) {
            CALLS.add("view");
            return new View(getContext());
        }

        @Override
        public void onInitData() {
            CALLS.add("init");
        }

        @Override
        public void onGetFocus() {
            CALLS.add("focus");
        }

        @Override
        public void onLostFocus() {
            CALLS.add("lost");
        }
    }

    @Test
    public void initsOnceOnFirstResumeAndFollowsFocus() {
        // The provider's creator builds a RecordingContainer only for type 7001 and parses no
        // JSON.
        ContainerFramework.register(() -> new ContainerCreator() {
            @Override
            public Containerable createContainer(ContainerInfo info) {
                return info.getType() == 7001 ? new RecordingContainer() : null;
            }

            @Override
            public ContainerInfo parseContainerInfo(JSONObject json) {
                return null;
            }
        });
        CALLS.clear();
        CommonFragment fragment = CfTestSupport.host(CfTestSupport.info(7001, null));
        // Hosting resumes the fragment: the view is made, data initialised, then focus given, in
        // that order.
        assertEquals("[view, init, focus]", CALLS.toString());
        // Hiding reports lost focus; showing again gives focus without a second init, so init runs
        // once.
        fragment.setUserVisibleHint(false);
        assertEquals("[view, init, focus, lost]", CALLS.toString());
        fragment.setUserVisibleHint(true);
        assertEquals("[view, init, focus, lost, focus]", CALLS.toString());
    }

    @Test
    public void withoutInfoItRemovesItself() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonFragment fragment = new CommonFragment();
        // An empty Bundle, so there is no info argument.
        fragment.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        CfTestSupport.idle();
        // No fragments remain: the fragment removed itself.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
