/*
 * Shows a floating exit menu on activities as lifecycle callbacks arrive, and manages an
 * exit-confirm dialog, a bottom sheet and a guide tooltip around it. onActivityCreated and
 * onActivityResumed call tryShowMenu, which filters on the delegate's needMenuExit, the package
 * name and the window style, then shows a cached menu or creates one. onActivityStopped hides the
 * menu, and onActivityDestroyed drops the activity's entries. Views are cached per activity in
 * SparseArrays keyed by activity.hashCode() and attached by posting addView to the decor view.
 * Menu buttons open the dialog or the sheet, whose buttons either finish and kill this process or
 * report feedback to the delegate.
 */
package com.baidu.veloce.veloceapp.menu;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.client.VeloceAppClientImpl;
import com.baidu.veloce.ipc.VeloceIpcPrefs;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.reflect.ReflectUtil;

/**
 * 悬浮菜单控制类
 */
public class MenuController implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "VeloceMenuController";

    /**
     * Maps activity hashCode to menu view. This map is created eagerly; the dialog and sheet maps
     * are created on first lookup.
     */
    private SparseArray menuViews = new SparseArray();
    private SparseArray dialogViews;
    private SparseArray fullScreenViews;
    /**
     * One guide view across all activities; while it is non-null, showExitGuide adds no other.
     */
    private ImageView guideView;
    private static MenuController instance;

    private MenuController() {
    }

    private FrameLayout.LayoutParams createLayoutParams(int width, int height, int gravity) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (width, height);
        layoutParams.gravity = gravity;
        return layoutParams;
    }

    public static MenuController getInstance() {
        if (instance == null) {
            synchronized (MenuController.class) {
                if (instance == null) {
                    instance = new MenuController();
                }
            }
        }
        return instance;
    }

    private void addViewToActivity(final Activity activity, final View view,
                                   final FrameLayout.LayoutParams params) {
        final View decorView = PermissionKeyUtil.getDecorView(activity);
        if (decorView instanceof ViewGroup) {
            // The add is posted to the decor's queue, so it runs on the UI thread in call order; a
            // guide posted after its menu is therefore added later and drawn above it.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((ViewGroup) decorView).addView(view, params);
                    } catch (Exception e) {
                        // Exceptions such as the view already having a parent are printed, and the
                        // view stays unattached.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void slideIn(final View view) {
        if (view != null) {
            // The view starts hidden and becomes visible in onAnimationStart, so it does not
            // appear at its final spot before sliding.
            view.setVisibility(View.GONE);
            // Moves from one full view height below its place up into place over 300 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f, Animation
                    .RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null) {
                        view.clearAnimation();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (view != null) {
                view.startAnimation(animation);
            }
        }
    }

    private void slideOut(final View view) {
        if (view != null) {
            // Mirrors slideIn: the view moves down by its own height, then is set to GONE when the
            // animation ends.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation
                    .RELATIVE_TO_SELF, 1f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        view.clearAnimation();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (view != null) {
                view.startAnimation(animation);
            }
        }
    }

    private void tryShowMenu(Activity activity) {
        // All three checks must pass: the delegate wants the menu and the package is not excluded,
        // the window is not floating, and the window is not translucent.
        if (shouldShowMenu(activity) && !isFloating2(activity)
                && !isTranslucent(activity)) {
            showMenu(activity);
            // The guide is tried on every call; the checks inside showExitGuide stop it from
            // repeating.
            showExitGuide(activity);
        }
    }


    private View.OnClickListener createExitListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 退出应用
                    VeloceAppClientImpl.getInstance().finishProcessActivities();
                    VeloceAppManagerClient.getInstance().killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private FloatingMenuView.MoveListener createMoveListener() {
        return new FloatingMenuView.MoveListener() {
            public void onMove(Activity activity) {
                // After a drag settles, the delegate is told the menu moved, and the guide is
                // removed.
                MenuDelegateProvider.getInstance().getMenuDelegate().onMenuMove(activity);
                hideExitGuide(activity);
            }
        };
    }

    private void hideMenu(final Activity activity) {
        if (shouldShowMenu(activity)) {
            // The view is looked up and hidden inside a runnable on the main thread.
            ExecutorUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    View menu = getMenuView2(activity);
                    if (menu != null) {
                        menu.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void hideDialog(final Activity activity) {
        // The dialog is looked up on the calling thread; nothing is posted when the activity has
        // none.
        final View dialog = getDialogView(activity);
        if (dialog != null) {
            ExecutorUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dialog.setVisibility(View.GONE);
                }
            });
        }
    }

    private void hideFullScreen(final Activity activity) {
        final View fullScreen = getFullScreenView(activity);
        if (fullScreen != null) {
            ExecutorUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // slideOut leaves the sheet in its map, so the next showFullScreen reuses it.
                    slideOut(fullScreen);
                }
            });
        }
    }

    private void cleanupActivity(Activity activity) {
        // Entries are dropped only when shouldShowMenu holds for this activity.
        if (shouldShowMenu(activity)) {
            if (menuViews != null) {
                // The delegate's onMenuRemove runs for each destroyed activity that passes the
                // check, whether or not a menu was created for it.
                MenuDelegateProvider.getInstance().getMenuDelegate().onMenuRemove(activity);
                // Removing the entries stops the maps from holding views of a destroyed activity.
                menuViews.remove(activity.hashCode());
            }
            if (dialogViews != null) {
                dialogViews.remove(activity.hashCode());
            }
            if (fullScreenViews != null) {
                fullScreenViews.remove(activity.hashCode());
            }
        }
    }

    private View getMenuView2(Activity activity) {
        if (menuViews == null) {
            menuViews = new SparseArray();
        }
        return (View) menuViews.get(activity.hashCode());
    }

    private View getDialogView(Activity activity) {
        // Creating the map here is what makes dialogViews non-null before createDialog appends to
        // it, since showDialog calls this first.
        if (dialogViews == null) {
            dialogViews = new SparseArray();
        }
        return (View) dialogViews.get(activity.hashCode());
    }

    private View getFullScreenView(Activity activity) {
        // Likewise, showFullScreen calls this before createFullScreen appends to fullScreenViews.
        if (fullScreenViews == null) {
            fullScreenViews = new SparseArray();
        }
        return (View) fullScreenViews.get(activity.hashCode());
    }

    private boolean isFloating2(Activity activity) {
        // True for dialog-style windows, which get no menu.
        return activity.getWindow().isFloating();
    }


    private boolean isTranslucent(Activity activity) {
        boolean isTranslucented = false;
        try {
            // Reads the platform's internal styleable index by reflection, then looks that index
            // up in the window's style attributes.
            Class<?> clazz = Class.forName("com.android.internal.R$styleable");
            int style = (Integer) ReflectUtil.getStaticFieldValue(clazz, "Window_windowIsTranslucent");
            Window window = activity.getWindow();
            TypedArray typedArray = window.getWindowStyle();
            isTranslucented = typedArray.getBoolean(style, false);
        } catch (Throwable e) {
            // Any failure yields false, so the menu is still shown.
            VeloceLog.error(TAG, "error on read com.android.internal.R$styleable", e);
        }
        return isTranslucented;
    }

    private boolean isSwanApp(Activity activity) {
        // Activities whose package name equals this exact string get no menu.
        return activity != null && TextUtils.equals(activity.getPackageName(), "com.baidu.swan");
    }

    private boolean shouldShowMenu(Activity activity) {
        // The delegate is asked on every call, so a changed answer takes effect at the next
        // lifecycle event.
        return MenuDelegateProvider.getInstance().getMenuDelegate().needMenuExit() && !isSwanApp(activity);
    }

    private void showMenu(Activity activity) {
        // A cached menu is only made visible again; this is the path taken on resume after
        // onActivityStopped hid it.
        View menu = getMenuView2(activity);
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
        } else {
            createMenu(activity);
        }
    }

    private void showDialog(Activity activity) {
        View dialog = getDialogView(activity);
        if (dialog != null) {
            dialog.setVisibility(View.VISIBLE);
        } else {
            createDialog(activity);
        }
    }

    private void showFullScreen(Activity activity) {
        View fullScreen = getFullScreenView(activity);
        if (fullScreen == null) {
            // When a sheet already exists, it slides in; otherwise this call creates and attaches
            // it.
            createFullScreen(activity);
        }
        slideIn(fullScreen);
    }

    private void createMenu(Activity activity) {
        View decorView = PermissionKeyUtil.getDecorView(activity);
        // Without a decor view nothing is created, and a later lifecycle call tries again.
        if (decorView == null) {
            return;
        }
        try {
            // The map entry is stored before the add is posted, so a second call before that post
            // runs finds it and creates no duplicate.
            if (getMenuView2(activity) == null) {
                View customMenuView = MenuDelegateProvider.getInstance().getMenuDelegate().getMenuView(activity);
                if (customMenuView == null) {
                    View rootView = PermissionKeyUtil.createMenuView(activity, createMoveListener(),
                            createFullScreenClickListener(activity), createShowDialogListener(activity));
                    // The default menu is 77 x 28 dp, anchored top-right at 18 dp from the top and
                    // 10 dp from the right.
                    FrameLayout.LayoutParams layoutParams = createLayoutParams(com.baidu.veloce.util.ScreenUtil.dp2px(activity, 77f), com.baidu.veloce.util.ScreenUtil.dp2px(activity, 28f), Gravity.TOP | Gravity.RIGHT);
                    layoutParams.topMargin = com.baidu.veloce.util.ScreenUtil.dp2px(activity, 18f);
                    layoutParams.rightMargin = com.baidu.veloce.util.ScreenUtil.dp2px(activity, 10f);
                    menuViews.append(activity.hashCode(), rootView);
                    addViewToActivity(activity, rootView, layoutParams);
                } else {
                    // A custom view from the delegate is wrapped in FloatingMenuView so it can be
                    // dragged; edge margin 0 makes its snapping use the screen edges directly.
                    FloatingMenuView floatingMenuView = new FloatingMenuView(activity, createMoveListener());
                    floatingMenuView.setEdgeMargin(0);
                    floatingMenuView.addView(customMenuView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    FrameLayout.LayoutParams layoutParams = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
                    int[] topRightMargins = MenuDelegateProvider.getInstance().getMenuDelegate().getTopRightMargin();
                    // The delegate returns margins as [top, right]; a null or shorter array leaves
                    // both at 0.
                    if (topRightMargins != null && topRightMargins.length > 1) {
                        layoutParams.topMargin = topRightMargins[0];
                        layoutParams.rightMargin = topRightMargins[1];
                    }
                    menuViews.append(activity.hashCode(), floatingMenuView);
                    addViewToActivity(activity, floatingMenuView, layoutParams);
                }
            }
        } catch (Exception e) {
            VeloceLog.warn(TAG, e.getMessage());
        }
    }

    private void createDialog(Activity activity) {
        if (PermissionKeyUtil.getDecorView(activity) != null) {
            try {
                // Dialog size comes from dimension resources, and the dialog is centred.
                int width = (int) PermissionKeyUtil.getResources().getDimension(com.baidu.searchbox.veloce.R.dimen.veloce_confirm_dialog_width);
                int height = (int) PermissionKeyUtil.getResources().getDimension(com.baidu.searchbox.veloce.R.dimen.veloce_confirm_dialog_height);
                FrameLayout.LayoutParams layoutParams = createLayoutParams(width, height, Gravity.CENTER);
                // The dialog's listeners either exit the app or hide the dialog again.
                View view = PermissionKeyUtil.createDialogView(activity, createExitListener(), createHideDialogListener(activity));
                dialogViews.append(activity.hashCode(), view);
                addViewToActivity(activity, view, layoutParams);
            } catch (Exception e) {
                VeloceLog.warn(TAG, e.getMessage());
            }
        }
    }

    private void createFullScreen(Activity activity) {
        if (PermissionKeyUtil.getDecorView(activity) != null) {
            try {
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                int height = activity.getResources().getDisplayMetrics().heightPixels;
                // The panel is min(width, height) wide, so in landscape it keeps the portrait
                // width; its height comes from a resource and it sits bottom-centre.
                int menuHeight = (int) PermissionKeyUtil.getResources().getDimension(com.baidu.searchbox.veloce.R.dimen.dimen_156);
                FrameLayout.LayoutParams layoutParams = createLayoutParams(Math.min(width, height), menuHeight, Gravity.BOTTOM | Gravity.CENTER);
                View view = PermissionKeyUtil.createFullScreenView(activity, createFeedbackListener(activity),
                        createHideFullScreenListener(activity));
                // A full-screen FrameLayout backs the panel, and tapping this backdrop hides the
                // sheet.
                FrameLayout layout = new FrameLayout(activity);
                layout.setOnClickListener(createHideFullScreenClickListener(activity));
                layout.addView(view, layoutParams);
                // The backdrop, not the inner panel, is what gets cached and slid in and out.
                fullScreenViews.append(activity.hashCode(), layout);
                addViewToActivity(activity, layout, createLayoutParams(width, height, Gravity.BOTTOM));
            } catch (Exception e) {
                VeloceLog.warn(TAG, e.getMessage());
            }
        }
    }

    private void showExitGuide(final Activity activity) {
        // Runs only while the delegate asks for a guide, the stored "exit_guide" flag (default
        // true) is set, and no guide is already up.
        if( MenuDelegateProvider.getInstance().getMenuDelegate().isNeedGuide() &&
                VeloceIpcPrefs.getBoolean("exit_guide", true) && guideView == null ) {
            View decorView = PermissionKeyUtil.getDecorView(activity);
            if (decorView != null) {
                try {
                    final FrameLayout.LayoutParams params = createLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
                    int[] topRightMargins = MenuDelegateProvider.getInstance().getMenuDelegate().getTopRightMargin();
                    View menuView = getMenuView2(activity);
                    if (topRightMargins != null && topRightMargins.length > 1 && menuView != null) {
                        // Custom margins place the guide right below the menu; for example, a top
                        // of 30 px and a 60 px menu give 90 px. Otherwise fixed dp offsets are
                        // used.
                        params.topMargin = topRightMargins[0] + getMenuHeight(menuView);
                        params.rightMargin = topRightMargins[1];
                    } else {
                        params.topMargin = com.baidu.veloce.util.ScreenUtil.dp2px(activity, 44f);
                        params.rightMargin = com.baidu.veloce.util.ScreenUtil.dp2px(activity, 10f);
                    }
                    guideView = PermissionKeyUtil.createGuideView(activity);
                    addViewToActivity(activity, guideView, params);
                    if (decorView instanceof ViewGroup) {
                        // The guide is removed after 3000 ms if still shown. Either removal path
                        // writes the flag as false, so the guide is not added again.
                        decorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideExitGuide(activity);
                            }
                        }, 3000);
                    }
                } catch (Throwable e) {
                    VeloceLog.warn(TAG, e.getMessage());
                }
            }
        }
    }

    private int getMenuHeight(View menuView) {
        // A positive layout height is a fixed pixel size; WRAP_CONTENT and MATCH_PARENT are
        // negative and fall through.
        ViewGroup.LayoutParams lp = menuView.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        // After layout, the real height is used.
        if (menuView.getHeight() > 0) {
            return menuView.getHeight();
        }
        // Before the posted addView runs, a new view has neither value, so it is measured without
        // limits to get its natural height.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        menuView.measure(spec, spec);
        return menuView.getMeasuredHeight();
    }

    private void hideExitGuide(final Activity activity) {
        // Both the 3 s timer and a drag call this; whichever comes second finds guideView null and
        // does nothing.
        if( activity != null && MenuDelegateProvider.getInstance().getMenuDelegate().isNeedGuide() ) {
            View decorView = PermissionKeyUtil.getDecorView(activity);
            try {
                if (!activity.isFinishing() && decorView != null && guideView != null) {
                    ((ViewGroup) decorView).removeView(guideView);
                    decorView.invalidate();
                    // With the stored flag false, showExitGuide never adds the guide again.
                    VeloceIpcPrefs.putBoolean("exit_guide", false);
                    guideView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener createFullScreenClickListener(final Activity activity) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                showFullScreen(activity);
            }
        };
    }

    private View.OnClickListener createShowDialogListener(final Activity activity) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(activity);
            }
        };
    }

    private View.OnClickListener createHideDialogListener(final Activity activity) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                hideDialog(activity);
            }
        };
    }

    private View.OnClickListener createFeedbackListener(final Activity activity) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Reports a "feedback" click with the activity's base context, then slides the
                // sheet away.
                MenuDelegateProvider.getInstance().getMenuDelegate().onMenuClick(activity.getBaseContext(),
                        "feedback");
                hideFullScreen(activity);
            }
        };
    }

    private View.OnClickListener createHideFullScreenListener(final Activity activity) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                hideFullScreen(activity);
            }
        };
    }

    public View.OnClickListener createHideFullScreenClickListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as createHideFullScreenListener, but is public and is the listener
                // set on the sheet's backdrop.
                hideFullScreen(activity);
            }
        };
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Menu work runs only in the main process.
        if (ProcessUtils.isMainProcess()) {
            // Both creation and resume try to show the menu; the cache keeps the second call from
            // adding a duplicate.
            tryShowMenu(activity);
        }
    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {
        if (ProcessUtils.isMainProcess()) {
            tryShowMenu(activity);
        }
    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {
        if (ProcessUtils.isMainProcess()) {
            // Only hides the menu; the view stays cached for the next resume.
            hideMenu(activity);
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityDestroyed(Activity activity) {
        // Unlike the other callbacks, this is not gated on the main process; cleanupActivity
        // applies its own check.
        cleanupActivity(activity);
    }
}
