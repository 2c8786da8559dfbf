/*
 * Shows a full-screen popup that slides a menu body up from the bottom over a fading mask, and
 * slides it away again on dismissal. showWithItems hands the item groups to the MainMenuView and
 * then calls showView. showView notifies the listener, resets the body and shows the window at the
 * bottom of the anchor's window. It then applies immersive system UI flags and starts the enter
 * animation once the body's content has a height. Dismissal, whether from the overridden dismiss
 * or from taps on the mask or cancel view, goes through animateDismiss, which plays the exit
 * animation before calling the base dismiss.
 */
package com.baidu.swan.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

class MenuPopupWindow extends PopupWindow implements View.OnClickListener {
    private View anchorView;
    private Context mContext;
    private MenuShowListener1 listener;
    private boolean focusEnabled = true;
    private boolean immersiveMode = true;
    /**
     * ORed with the fullscreen and immersive-sticky bits in showView, so it must be set through
     * setSystemUiFlags before the menu is shown to take effect.
     */
    private int systemUiFlags = 0;
    private FrameLayout rootLayout;
    private MainMenuView mainMenuView;
    /**
     * The view the exit animation moves; showView points it at mainMenuView on each show.
     */
    private BaseMenuView currentView;
    private View maskView;

    MenuPopupWindow(Context context, View view, @Nullable MenuShowListener1 menuShowListener) {
        super(context);
        this.mContext = context;
        this.anchorView = view;
        this.listener = menuShowListener;
        // Disabled clipping with width and height of -1 (MATCH_PARENT) lets the window cover the
        // whole screen, and the transparent ColorDrawable keeps the window itself invisible so
        // only the mask and body are seen.
        setClippingEnabled(false);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(-1);
        setHeight(-1);
        initViews();
    }

    private void initViews() {
        this.rootLayout = (FrameLayout) LayoutInflater.from(this.mContext).inflate(MenuResource.layout.aiapp_menu_layout, null);
        this.maskView = this.rootLayout.findViewById(MenuResource.id.mask);
        this.mainMenuView = (MainMenuView) this.rootLayout.findViewById(MenuResource.id.aiapp_menu_body);
        this.maskView.setOnClickListener(this);
        this.mainMenuView.setClickListener(this);
        // Measuring with 0 (UNSPECIFIED) specs gives the inflated tree measured sizes before it
        // becomes the content view.
        this.rootLayout.measure(0, 0);
        setContentView(this.rootLayout);
    }

    private void showView() {
        // A second call while showing does nothing, so the listener is not notified twice and the
        // body is not reset while on screen.
        if (isShowing()) {
            return;
        }
        notifyBeforeShow();
        this.mainMenuView.reset();
        this.currentView = this.mainMenuView;
        // In immersive mode the window is shown unfocusable, the flags are set on its content, and
        // only then is it made focusable again and update() applies that to the live window; the
        // two setFocusable calls must bracket showAtLocation in this order.
        if (this.immersiveMode) {
            setFocusable(false);
        }
        Activity activity = (Activity) this.mContext;
        // The listener has already been notified and the body reset by this point, so a finishing
        // or destroyed activity gets those side effects but no window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Gravity 81 is BOTTOM | CENTER_HORIZONTAL, placed in the anchor's window.
        showAtLocation(this.anchorView, 81, 0, 0);
        if (this.immersiveMode) {
            // 1024 is SYSTEM_UI_FLAG_FULLSCREEN and 4096 is SYSTEM_UI_FLAG_IMMERSIVE_STICKY, added
            // to whatever the caller set.
            int flags = this.systemUiFlags | 1024 | 4096;
            getContentView().setSystemUiVisibility(flags);
            setFocusable(true);
            update();
        }
        final View contentView = this.mainMenuView.getContentView();
        if (contentView.getHeight() == 0) {
            // Wait for the first layout pass to know the content height before animating.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    MenuPopupWindow.this.mainMenuView.updateContentHeight(contentView.getHeight());
                    MenuPopupWindow.this.startShowAnimation();
                    // Removing the listener after its first callback keeps later layout passes
                    // from restarting the animation.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            startShowAnimation();
        }
    }

    void resetContent() {
        this.mainMenuView.resetContent();
    }

    private void startShowAnimation() {
        this.maskView.setAlpha(0.0f);
        // Both views start from their hidden state, the mask transparent and the body pushed down
        // by its own height, so the two animators bring them into place together.
        this.mainMenuView.setTranslationY(this.mainMenuView.getHeight());
        ObjectAnimator maskAnimator = MenuAnimator.createMaskShowAnimator(this.maskView, this.mainMenuView);
        ObjectAnimator showAnimator = MenuAnimator.createMenuShowAnimator(this.mainMenuView);
        List<Animator> animators = new ArrayList<>();
        animators.add(maskAnimator);
        animators.add(showAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void notifyBeforeShow() {
        if (this.listener != null) {
            this.listener.onPrepareMenu(this.mainMenuView);
        }
    }

    public void showWithItems(List<List<MenuItem2>> items, View view, boolean childPage, int clickPos) {
        this.mainMenuView.setMenuItems(items, view, childPage, clickPos);
        showView();
    }

    /**
     * With animate false the window closes at once through the base dismiss, with no exit
     * animation and without hiding currentView; with animate true it does nothing when the window
     * is not showing.
     */
    public void animateDismiss(boolean animate) {
        if (!animate) {
            super.dismiss();
        } else if (isShowing()) {
            ObjectAnimator maskAnimator = MenuAnimator.createMaskDismissAnimator(this.maskView);
            ObjectAnimator dismissAnimator = MenuAnimator.createMenuDismissAnimator(this.currentView);
            AnimatorSet localAnimatorSet = new AnimatorSet();
            localAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // If the activity is finishing when the animation ends, the base dismiss and
                    // the hiding of currentView are both skipped.
                    if (MenuPopupWindow.this.mContext instanceof Activity) {
                        Activity act = (Activity) MenuPopupWindow.this.mContext;
                        if (act.isFinishing()) {
                            return;
                        }
                    }
                    // Calls the base dismiss directly, because this class's dismiss would start
                    // another animation.
                    MenuPopupWindow.super.dismiss();
                    if (MenuPopupWindow.this.currentView != MenuPopupWindow.this.mainMenuView) {
                        MenuPopupWindow.this.currentView.setVisibility(8);
                    }
                }
            });
            localAnimatorSet.playTogether(maskAnimator, dismissAnimator);
            localAnimatorSet.start();
        }
    }

    @Override
    public void dismiss() {
        // Routing through animateDismiss makes this override animated as well, for callers and for
        // PopupWindow's own calls to dismiss.
        animateDismiss(true);
    }

    public void setSystemUiFlags(int flags) {
        this.systemUiFlags = flags;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the cancel and mask views close the menu here; clicks from other views that
        // mainMenuView passes to this listener are ignored.
        if (id == MenuResource.id.cancel || id == MenuResource.id.mask) {
            animateDismiss(true);
        }
    }
}
