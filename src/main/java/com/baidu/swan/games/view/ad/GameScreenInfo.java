/*
 * Finds the game's root view through the current swan app manager's activity, looking it up anew
 * on each call. It uses that root to place, detect and remove overlay views and to report the
 * screen size, falling back to display metrics when the root is missing or not yet laid out.
 * Screen listeners are kept in a static list; the first addScreenListener registers one
 * application-wide activity callback, which forwards resume, pause and destroy of swan activities
 * to every listener in the list.
 */
package com.baidu.swan.games.view.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.controller.SwanAppManager;
import com.baidu.swan.apps.controller.SwanAppManagerHolder;
import com.baidu.swan.apps.model.view.position.ViewPosition;
import com.baidu.swan.apps.util.DensityUtils;
import com.baidu.swan.games.utils.GameSettingsStore;
import com.baidu.swan.games.view.ScreenStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's screen: the root view of the swan activity, where ad views are laid over the game,
 * and its size. Screen listeners follow that activity (resumed, paused, destroyed).
 */
public final class GameScreenInfo {
    /**
     * Copy-on-write, so the lifecycle callbacks can walk the list while listeners add or remove
     * themselves, even from inside their own callbacks.
     */
    private static final List<ScreenStateListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Guarded by watchLifecycle's class lock, so two first calls cannot register the callback
     * twice; it is never reset, so the callback stays registered for the life of the process.
     */
    private static boolean lifecycleWatched;

    private GameScreenInfo() {
    }

    private static ViewGroup getRoot() {
        SwanAppManager manager = SwanAppManagerHolder.get();
        Activity activity = manager == null ? null : manager.getActivity();
        // Null when there is no manager, no activity, or no view with that id in the activity; the
        // cast assumes that view is a ViewGroup.
        return activity == null ? null : (ViewGroup) activity.findViewById(R.id.ai_apps_activity_root);
    }

    private static DisplayMetrics metrics() {
        return AppRuntime.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        ViewGroup root = getRoot();
        // A width of 0 means the root exists but has not been laid out yet, for example right
        // after the activity starts, so the display width is used instead.
        return root != null && root.getWidth() > 0 ? root.getWidth() : metrics().widthPixels;
    }

    public static int getScreenHeight() {
        ViewGroup root = getRoot();
        return root != null && root.getHeight() > 0 ? root.getHeight() : metrics().heightPixels;
    }

    public static boolean isLandscape() {
        return DensityUtils.isLandscape();
    }

    /**
     * Game setting "portrait_ad" = "1": ads of a landscape game play in portrait.
     */
    public static boolean isPortraitAdRequired() {
        return "1".equals(GameSettingsStore.getInstance().getString("portrait_ad", "0"));
    }

    public static boolean isViewAdded(View view) {
        ViewGroup root = getRoot();
        // True only for a direct child of the root; a view added to any other parent counts as not
        // added.
        return root != null && view != null && view.getParent() == root;
    }

    /**
     * False when there is no game screen.
     */
    public static boolean addView(View view, ViewPosition position) {
        ViewGroup root = getRoot();
        if (root == null || view == null) {
            return false;
        }
        // position.width and height become the layout size, and left and top become margins from
        // the root's top-left corner; the root is assumed to lay out children as a FrameLayout
        // does.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(position.width, position.height);
        params.leftMargin = position.left;
        params.topMargin = position.top;
        // ViewGroup.addView throws for a view that already has a parent, so such a view has to be
        // removed first.
        root.addView(view, params);
        return true;
    }

    public static boolean removeView(View view) {
        // Removes the view from whatever parent it has, not only the game root.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            return true;
        }
        return false;
    }

    public static void addScreenListener(ScreenStateListener listener) {
        watchLifecycle();
        // The list allows duplicates, so a listener added twice hears each event twice, and each
        // removeScreenListener call drops one copy.
        LISTENERS.add(listener);
    }

    public static void removeScreenListener(ScreenStateListener listener) {
        LISTENERS.remove(listener);
    }

    private static synchronized void watchLifecycle() {
        if (lifecycleWatched) {
            return;
        }
        lifecycleWatched = true;
        AppRuntime.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only swan activities count; the resume and pause of other activities in the app
                // do not reach the listeners.
                if (activity instanceof SwanAppActivity) {
                    for (ScreenStateListener listener : LISTENERS) {
                        listener.onActive();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof SwanAppActivity) {
                    for (ScreenStateListener listener : LISTENERS) {
                        listener.onInactive();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Listeners are not removed here, so a listener still in the list after onDestroy
                // also hears the next swan activity's events.
                if (activity instanceof SwanAppActivity) {
                    for (ScreenStateListener listener : LISTENERS) {
                        listener.onDestroy();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
