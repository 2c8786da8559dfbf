/*
 * Runs an alert dialog as a full-window Activity whose content comes from a DialogParams object
 * looked up by a string key in the launching intent. onCreate takes the params and subscribes them
 * to RxBus for click and dismiss events. It then calls initViews, setupViews and show in that
 * order, and each step relies on the views or visibility the one before it left. A button click
 * posts a ClickEvent, which the subscription routes back to the params' listeners; dismiss and
 * back press fire the dismiss listener before finishing. onDestroy unregisters the params and
 * clears their references and the custom view.
 */
package com.baidu.android.ext.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.support.appcompat.ActivityCompatHelper;
import com.baidu.android.common.ui.R;
import com.baidu.android.rxbus.RxBus;
import com.baidu.android.util.device.DeviceUtil;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.permission.config.PermissionConfig;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

public class BaseActivityDialog extends Activity implements DialogInterface {
    /**
     * Set once in onCreate from the pending map. It is null when nothing was registered under the
     * intent key (the activity then finishes without building views) and again after release.
     */
    private DialogParams params;
    protected RelativeLayout dialogLayout;
    private TextView mTitle;
    private TextView messageView;
    private LinearLayout messageContainer;
    private BoxScrollView messageScrollView;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView neutralButton;
    private FrameLayout customContent;
    private ImageView iconView;
    private View panelDivider;
    private View buttonDivider;
    private View footerDivider;
    private LinearLayout buttonPanel;
    /**
     * Pixel height of the button panel, read in initViews and reused when setMessage or setView
     * re-anchor the panel.
     */
    private int buttonsHeight;

    /**
     * Carries a dialog's texts, listeners, custom view and flags from the caller to the activity;
     * the static map hands one instance across to onCreate.
     */
    public static class DialogParams {
        public static final int DEFAULT_POSITIVE_TEXT = R.string.dialog_positive_title_ok;
        public static final int DEFAULT_NEGATIVE_TEXT = R.string.dialog_negative_title_cancel;

        private Object mTag;
        private Context mContext;
        private String title;
        private Drawable icon;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private View view;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private Class<? extends Activity> activityClass;
        private boolean cancelable = true;
        private int positiveButtonColor;
        /**
         * Pixel height for the message scroll view. initViews applies it only when it is positive,
         * so the default of -1 keeps the layout's own height.
         */
        private int maxHeight = -1;

        /**
         * Shared by every dialog and synchronized on itself in takeParams. onCreate removes the
         * entry it reads, so each key is consumed once.
         */
        private static HashMap<String, DialogParams> pendingParams = new HashMap<String, DialogParams>();
        private static ArrayList activeTags = new ArrayList();

        private boolean hideButtonPanelFlag;

        public DialogParams() {
            this(BaseActivityDialog.class);
        }

        /**
         * Falls back to the application context and records the Activity class given.
         */
        public DialogParams(Class<? extends Activity> clss) {
            if (mContext == null) {
                mContext = AppRuntime.getAppContext();
            }
            activityClass = clss;
        }

        // Removes and returns the params registered under the given key.
        static DialogParams takeParams(String tag) {
            if (!TextUtils.isEmpty(tag)) {
                synchronized (pendingParams) {
                    return pendingParams.remove(tag);
                }
            }
            return null;
        }

        /**
         * Routes a bus click to the matching listener: BUTTON_NEGATIVE goes to negativeListener
         * and BUTTON_POSITIVE to positiveListener. BUTTON_NEUTRAL, any other value, a null event
         * or an unset listener do nothing.
         */
        public void dispatchClick(ClickEvent event) {
            if (event != null) {
                DialogInterface.OnClickListener listener = null;
                switch (event.which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        listener = negativeListener;
                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        listener = positiveListener;
                        break;

                    case DialogInterface.BUTTON_NEUTRAL:
                    default:
                        break;
                }
                if (listener != null) {
                    listener.onClick(event.dialog, event.which);
                }
            }
        }

        static class ClickEvent {
            private int which;
            private DialogInterface dialog;

            public ClickEvent(final DialogInterface dialog, final int which) {
                this.dialog = dialog;
                this.which = which;
            }

        }

        /**
         * Posted on RxBus to close a dialog. onCreate's subscriber dismisses only when this tag is
         * the same object as the params' mTag.
         */
        static class DismissEvent {
            private Object tag;
        }

        /**
         * Called from the activity's release after it unsubscribes. It drops the listeners, custom
         * view and icon so the params object stops holding them.
         */
        void release() {
            activeTags.remove(mTag);

            positiveListener = null;
            negativeListener = null;
            cancelListener = null;
            dismissListener = null;

            view = null;
            icon = null;
        }
    }

    /**
     * Unregisters before clearing, so no bus event reaches dispatchClick once the listeners are
     * gone. setView(null) empties the custom container, and its null check covers an activity that
     * finished in onCreate before initViews ran.
     */
    private void release() {
        if (params != null) {
            RxBus.unregister(params);
            params.release();
            params = null;
        }

        setView(null);
    }

    protected void setPositiveEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
    }

    /**
     * Only hides: passing false leaves the panel and divider in whatever state they already have.
     */
    protected void hideButtonPanel(boolean hide) {
        if (hide) {
            buttonPanel.setVisibility(View.GONE);
            panelDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses, called before the click is posted and before the dialog closes.
     */
    protected void onButtonClicked(int which) {
    }

    protected void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    /**
     * A click runs the hook, posts a positive ClickEvent that reaches positiveListener through the
     * params subscription, then dismisses.
     */
    protected void setPositiveButton(String text) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(DialogInterface.BUTTON_POSITIVE);

                RxBus.postOnUI(new DialogParams.ClickEvent(BaseActivityDialog.this,
                        DialogInterface.BUTTON_POSITIVE));

                dismiss();
            }
        });

        // The divider between buttons is shown only when both buttons are visible. setupViews sets
        // the positive button first, so the negative button's visibility here is still the
        // layout's initial one, and setNegativeButton re-evaluates the divider afterwards.
        // Example: positive "OK" with an empty negative text leaves the positive button visible
        // and the divider gone.
        if (TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.GONE);

            if (negativeButton.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.GONE);
            }
        } else {
            positiveButton.setVisibility(View.VISIBLE);

            if (negativeButton.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setNegativeButton(String text) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(DialogInterface.BUTTON_NEGATIVE);

                // Unlike the positive button, this one dismisses before posting its click event.
                dismiss();

                RxBus.postOnUI(new DialogParams.ClickEvent(BaseActivityDialog.this,
                        DialogInterface.BUTTON_NEGATIVE));
            }
        });

        // Mirrors setPositiveButton's rule: the divider is visible only while both buttons are.
        if (TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.GONE);

            if (positiveButton.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.GONE);
            }
        } else {
            negativeButton.setVisibility(View.VISIBLE);

            if (positiveButton.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs only the cancel listener, not the dismiss listener, then finishes.
     */
    @Override
    public void cancel() {
        if (params != null) {
            OnCancelListener listener = params.cancelListener;
            if (listener != null) {
                listener.onCancel(this);
            }
        }

        finish();
    }

    /**
     * Fires the dismiss listener before finishing; onDestroy later releases the params.
     */
    @Override
    public void dismiss() {
        onDismiss();

        finish();
    }

    @Override
    public Resources getResources() {
        // Prefers the resources from PermissionConfig and falls back to the activity's own when
        // that returns null. Every color, drawable and dimension lookup in this class goes through
        // here.
        Resources resources = PermissionConfig.getInstance().getResources();
        if (resources == null) {
            return super.getResources();
        }
        return resources;
    }

    /**
     * Must run after params are set, since it reads params.maxHeight. It must also run before
     * setupViews and show, which use the fields bound here.
     */
    protected void initViews() {
        mTitle = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageContainer = (LinearLayout) findViewById(R.id.dialog_message_content);
        positiveButton = (TextView) findViewById(R.id.positive_button);
        negativeButton = (TextView) findViewById(R.id.negative_button);
        neutralButton = (TextView) findViewById(R.id.neutral_button);
        buttonDivider = findViewById(R.id.divider3);
        footerDivider = findViewById(R.id.divider4);

        customContent = (FrameLayout) findViewById(R.id.dialog_custom_content);
        iconView = (ImageView) findViewById(R.id.dialog_icon);
        dialogLayout = (RelativeLayout) findViewById(R.id.searchbox_alert_dialog);

        panelDivider = findViewById(R.id.divider2);

        messageScrollView = (BoxScrollView) findViewById(R.id.message_scrollview);

        buttonPanel = (LinearLayout) findViewById(R.id.btn_panel);
        buttonsHeight = getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);

        if (params.maxHeight > 0) {
            messageScrollView.getLayoutParams().height = params.maxHeight;
        }

        // On screens flagged by DeviceUtil, the message gets equal left and right padding, with
        // top and bottom set to zero.
        if (DeviceUtil.Screen.needsMessagePadding() || DeviceUtil.Screen.needsMessageInset()) {
            final Resources res = messageView.getResources();
            final int p = res.getDimensionPixelSize(R.dimen.dialog_text_padding);
            messageView.setPadding(p, 0, p, 0);
        }
    }

    // Returns the visible button if exactly one is shown, otherwise null.
    public TextView getOnlyVisibleButton() {
        // Example: with positive and neutral visible and negative gone, the count is 2 and the
        // result is null; with only positive visible, positive is returned.
        int visibleButtonCount = 0;
        TextView onlyVisibleButton = null;

        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE) {
            visibleButtonCount++;
            onlyVisibleButton = positiveButton;
        }

        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            visibleButtonCount++;
            onlyVisibleButton = negativeButton;
        }

        if (neutralButton != null && neutralButton.getVisibility() == View.VISIBLE) {
            visibleButtonCount++;
            onlyVisibleButton = neutralButton;
        }

        return visibleButtonCount == 1 ? onlyVisibleButton : null;
    }

    @Override
    public void onBackPressed() {
        // Fires the dismiss listener but not the cancel listener; the default back handling then
        // finishes the activity.
        onDismiss();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme id returned by beforeCreate is handed to afterCreate around super.onCreate.
        int themeResId = ActivityCompatHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);

        ActivityCompatHelper.afterCreate(this, themeResId);

        setContentView(R.layout.searchbox_alert_dialog);
        // Makes the window span the full screen width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Reads the key from the intent and removes its params from the map. Without params
        // nothing is built and the activity finishes.
        params = DialogParams.takeParams(getIntent().getStringExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER"));
        if (params == null) {
            finish();
        } else {
            // Both subscriptions are keyed by the params object, which release later passes to
            // RxBus.unregister.
            RxBus.subscribe(params, DialogParams.ClickEvent.class, new Action1<DialogParams.ClickEvent>() {
                @Override
                public void call(final DialogParams.ClickEvent event) {
                    params.dispatchClick(event);
                }
            });

            RxBus.subscribe(params, DialogParams.DismissEvent.class, new Action1<DialogParams.DismissEvent>() {
                @Override
                public void call(final DialogParams.DismissEvent event) {
                    // Compares references, so only the exact tag object closes this dialog.
                    if (event.tag == params.mTag) {
                        dismiss();
                    }
                }
            });

            initViews();

            setupViews();

            // Called last so getOnlyVisibleButton sees the button visibility chosen in setupViews.
            show();
        }
    }

    @Override
    protected void onDestroy() {
        release();

        super.onDestroy();
    }

    protected void onDismiss() {
        if (params != null) {
            OnDismissListener listener = params.dismissListener;
            if (listener != null) {
                listener.onDismiss(this);
            }
        }
    }

    protected void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    protected void setMessage(CharSequence message) {
        messageView.setText(message);

        messageContainer.setVisibility(!TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);

        // Re-anchors the button panel below the message container at buttonsHeight, replacing any
        // earlier layout params.
        final RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonsHeight);
        params.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
        buttonPanel.setLayoutParams(params);
    }

    protected void setTitle(String title) {
        mTitle.setText(title);
    }

    protected void setView(View view) {
        if (customContent != null) {
            customContent.removeAllViews();
            if (view != null) {
                customContent.addView(view);

                // A custom view replaces the message: the message is hidden and the panel is
                // anchored below the custom panel instead. setupViews calls this after setMessage,
                // so a view wins over a message.
                messageContainer.setVisibility(View.GONE);

                final RelativeLayout.LayoutParams params
                        = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonsHeight);
                params.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
                buttonPanel.setLayoutParams(params);
            }
        }
    }

    /**
     * Copies params into the views in a fixed order. Each button setter reads the other button's
     * visibility, and setView overrides the panel anchoring that setMessage set.
     */
    protected void setupViews() {
        if (params != null) {
            DialogParams p = params;

            setTitle(p.title);
            setIcon(p.icon);
            setMessage(p.message);
            setView(p.view);

            // Enables the positive button from the cancelable flag, which defaults to true.
            setPositiveEnabled(p.cancelable);

            // show later replaces this color with the title color when positiveButtonColor is 0.
            setPositiveTextColor(p.positiveButtonColor);

            setPositiveButton(p.positiveText);
            setNegativeButton(p.negativeText);

            hideButtonPanel(p.hideButtonPanelFlag);
        }
    }

    protected void show() {
        Resources resources = getResources();

        final int titleTextColor = resources.getColor(R.color.dialog_title_text_color);
        final int msgTextColor = resources.getColor(R.color.box_dialog_message_text_color);
        final int dividerColor = resources.getColor(R.color.dialog_gray);

        dialogLayout.setBackground(resources.getDrawable(R.drawable.dialog_bg_white));

        mTitle.setTextColor(titleTextColor);
        messageView.setTextColor(msgTextColor);

        // A positiveButtonColor of 0 counts as unset and falls back to the title color.
        positiveButton.setTextColor(params != null && params.positiveButtonColor != 0
                ? params.positiveButtonColor : titleTextColor);
        negativeButton.setTextColor(titleTextColor);
        neutralButton.setTextColor(titleTextColor);

        panelDivider.setBackgroundColor(dividerColor);
        buttonDivider.setBackgroundColor(dividerColor);
        footerDivider.setBackgroundColor(dividerColor);

        positiveButton.setBackground(resources.getDrawable(R.drawable.alertdialog_button_day_bg_right_selector));
        negativeButton.setBackground(resources.getDrawable(R.drawable.alertdialog_button_day_bg_left_selector));
        neutralButton.setBackground(resources.getDrawable(R.drawable.alertdialog_button_day_bg_selector));

        // A lone visible button gets the all-sides selector in place of its left, right or plain
        // one.
        TextView visibleButton = getOnlyVisibleButton();
        if (visibleButton != null) {
            visibleButton.setBackground(resources.getDrawable(R.drawable.alertdialog_button_day_bg_all_selector));
        }
    }
}
