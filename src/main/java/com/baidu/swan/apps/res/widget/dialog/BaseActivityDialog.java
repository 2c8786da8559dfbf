/*
 * Shows a modal alert as a full-screen Activity configured by a Builder. Builder.show posts to the
 * main looper, stores the builder in a static map under a string id, puts that id in the Intent
 * extras, and starts the activity class with FLAG_ACTIVITY_NEW_TASK. onCreate removes the builder
 * from the map by that id and finishes at once if none is found; otherwise it runs initViews,
 * setupViews and show in that order. Each button click calls the onButtonClicked hook, then the
 * builder's matching listener, then dismiss. onDestroy releases the builder's listeners and views.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.AppConfig;
import com.baidu.swan.apps.SwanAppResource;
import com.baidu.swan.apps.env.SwanAppEnv;
import com.baidu.swan.apps.util.ActivityUtils;
import com.baidu.swan.apps.util.DeviceTypeUtils;
import com.baidu.swan.apps.res.ui.SwanAppScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseActivityDialog extends Activity implements DialogInterface {
    /**
     * Gates only the error log in onCreate.
     */
    private static final boolean DEBUG = AppConfig.DEBUG;
    private TextView mTitle;
    private TextView messageView;
    private ImageView iconView;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView neutralButton;
    private FrameLayout customContent;
    private LinearLayout messageContent;
    private RelativeLayout rootLayout;
    private View divider2;
    private View divider3;
    private View divider4;
    private SwanAppScrollView messageScrollView;
    private LinearLayout buttonPanel;
    /**
     * Set in initViews and used as the fixed button-panel height in setMessage and setView, so
     * initViews has to run before setupViews.
     */
    private int buttonHeight;

    /**
     * Taken from the static map in onCreate and set to null in release; most later callbacks check
     * it for null, because they can run after onDestroy.
     */
    private Builder builder;

    /**
     * Unlike dismiss, this path does not call onDismiss, so only the cancel listener fires before
     * the activity finishes.
     */
    @Override
    public void cancel() {
        if (builder != null && builder.cancelListener != null) {
            builder.cancelListener.onCancel(this);
        }

        finish();
    }

    /**
     * The dismiss listener is notified before finish(), while the builder still holds it; release
     * in onDestroy clears it afterwards.
     */
    @Override
    public void dismiss() {
        onDismiss();
        finish();
    }

    /**
     * Every resource lookup in this class, including the layout dimensions and colors, goes
     * through here, so environment resources take priority when SwanAppEnv provides them.
     */
    @Override
    public Resources getResources() {
        Resources res = SwanAppEnv.getInstance().getResources();
        return res != null ? res : super.getResources();
    }

    /**
     * Shared by dismiss and onBackPressed so both exits notify the same listener.
     */
    protected void onDismiss() {
        if (builder != null && builder.dismissListener != null) {
            builder.dismissListener.onDismiss(this);
        }
    }

    /**
     * Subclass hook, empty here; it runs before the builder's listener and before the dialog is
     * dismissed.
     */
    protected void onButtonClicked(int which) {

    }

    /**
     * Precondition: builder is non-null, because builder.messageHeight is read without a check;
     * onCreate calls this only after that test.
     */
    protected void initViews() {
        mTitle = findViewById(SwanAppResource.id.dialog_title);
        messageView = findViewById(SwanAppResource.id.dialog_message);
        messageContent = findViewById(SwanAppResource.id.dialog_message_content);
        positiveButton = findViewById(SwanAppResource.id.positive_button);
        negativeButton = findViewById(SwanAppResource.id.negative_button);
        neutralButton = findViewById(SwanAppResource.id.neutral_button);
        divider3 = findViewById(SwanAppResource.id.divider3);
        divider4 = findViewById(SwanAppResource.id.divider4);
        customContent = findViewById(SwanAppResource.id.dialog_custom_content);
        iconView = findViewById(SwanAppResource.id.dialog_icon);
        rootLayout = findViewById(SwanAppResource.id.searchbox_alert_dialog);
        divider2 = findViewById(SwanAppResource.id.divider2);
        messageScrollView = findViewById(SwanAppResource.id.message_scrollview);
        buttonPanel = findViewById(SwanAppResource.id.btn_panel);
        buttonHeight = getResources().getDimensionPixelSize(SwanAppResource.dimen.aiapps_dialog_btns_height);
        // The default of -1, or any value of 0 or less, keeps the scroll view's layout height.
        if (builder.messageHeight > 0) {
            messageScrollView.getLayoutParams().height = builder.messageHeight;
        }
        // Only left and right padding are added; top and bottom are set to 0.
        if (DeviceTypeUtils.isPaddedMessageDevice() || DeviceTypeUtils.isPaddedMessageSystem()) {
            int padding = messageView.getResources()
                    .getDimensionPixelSize(SwanAppResource.dimen.aiapps_dialog_text_padding);
            messageView.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Returns a button only when exactly one of the three is visible. For example, positive and
     * negative both visible gives a count of 2 and null; no visible buttons also gives null.
     */
    public TextView findSingleVisibleButton() {
        int visibleBtnCount = 0;
        TextView btn = null;

        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE) {
            visibleBtnCount++;
            btn = positiveButton;
        }

        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            visibleBtnCount++;
            btn = negativeButton;
        }

        if (neutralButton != null && neutralButton.getVisibility() == View.VISIBLE) {
            visibleBtnCount++;
            btn = neutralButton;
        }

        return visibleBtnCount == 1 ? btn : null;
    }

    /**
     * Notifies the dismiss listener first, then lets the default back handling finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
        onDismiss();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up its views.
        setContentView(SwanAppResource.layout.aiapps_alert_dialog);
        Window win = getWindow();
        // The window fills the screen; the dialog look comes from the layout's root view and the
        // background set in show.
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        Intent intent = getIntent();
        // takeBuilder removes the entry, so each builder is consumed once. If the activity is
        // recreated with the same intent, it finds nothing and finishes.
        builder =
                Builder.takeBuilder(intent.getStringExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER"));
        if (builder == null) {
            if (DEBUG) {
                Log.e("BaseActivityDialog", "The builder for dialog activity can NOT be null.");
            }
            finish();
            return;
        }

        // The order matters: initViews binds fields and buttonHeight, setupViews sets content and
        // button visibility, and show relies on that visibility to pick the single-button
        // background.
        initViews();

        setupViews();
        show();

    }

    @Override
    protected void onDestroy() {
        // Releases before super so listeners and the custom view are dropped while the builder is
        // still reachable.
        release();
        super.onDestroy();
    }

    /**
     * Clears the builder's listeners, custom view and icon, drops this activity's reference to it,
     * and empties the custom content frame.
     */
    private void release() {
        if (builder != null) {
            builder.release();
            builder = null;
        }
        // With a null view, setView only removes the current children of customContent.
        setView(null);
    }

    protected void setPositiveEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
    }

    /**
     * Only hides; passing false leaves the panel and divider as the layout or earlier calls set
     * them.
     */
    protected void hideButtonPanel(boolean hidden) {
        if (hidden) {
            buttonPanel.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
    }


    protected void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    protected void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon != null ? View.VISIBLE :
                View.GONE);
    }

    /**
     * A null or empty message hides the whole message block. The button panel is re-anchored below
     * the message block at the fixed buttonHeight.
     */
    protected void setMessage(CharSequence message) {
        messageView.setText(message);
        messageContent.setVisibility(!TextUtils.isEmpty(message) ?
                View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        lp.addRule(RelativeLayout.BELOW, SwanAppResource.id.dialog_message_content);
        buttonPanel.setLayoutParams(lp);
    }

    /**
     * The click listener is attached even when the text is empty; the button is then just hidden.
     * divider3 separates positive and negative, so it is shown only while both are visible.
     */
    protected void setPositiveText(String text) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click order: subclass hook, builder listener, then dismiss, which fires the
                // dismiss listener and finishes.
                onButtonClicked(DialogInterface.BUTTON_POSITIVE);
                if (builder != null) {
                    builder.dispatchClick(new Builder.ButtonClick(BaseActivityDialog.this,
                            DialogInterface.BUTTON_POSITIVE));
                }
                dismiss();
            }
        });

        if (TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.GONE);
            if (negativeButton.getVisibility() == View.VISIBLE) {
                divider3.setVisibility(View.GONE);
            }
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            if (negativeButton.getVisibility() == View.VISIBLE) {
                divider3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirrors setPositiveText. setupViews calls this second, so it settles divider3. For example,
     * positive "OK" with a null negative text hides the negative button and, because positive is
     * visible, hides divider3.
     */
    protected void setNegativeText(String text) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
                if (builder != null) {
                    builder.dispatchClick(new Builder.ButtonClick(BaseActivityDialog.this,
                            DialogInterface.BUTTON_NEGATIVE));
                }
                dismiss();
            }
        });

        if (TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.GONE);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                divider3.setVisibility(View.GONE);
            }
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                divider3.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * A non-null view replaces the message block and anchors the button panel below the custom
     * panel. setupViews calls this after setMessage, so a custom view wins over a message.
     */
    protected void setView(View view) {
        if (customContent != null) {
            customContent.removeAllViews();
            if (view != null) {
                customContent.addView(view);
                messageContent.setVisibility(View.GONE);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
                lp.addRule(RelativeLayout.BELOW, SwanAppResource.id.dialog_customPanel);
                buttonPanel.setLayoutParams(lp);
            }
        }
    }

    protected void setupViews() {
        if (builder != null) {
            // The local copy shadows the field. The call order matters: setView must follow
            // setMessage, and setNegativeText must follow setPositiveText.
            Builder builder = this.builder;
            setTitle(builder.title);
            setIcon(builder.icon);
            setMessage(builder.message);
            setView(builder.customView);
            setPositiveEnabled(builder.positiveEnabled);
            setPositiveTextColor(builder.positiveTextColor);
            setPositiveText(builder.positiveText);
            setNegativeText(builder.negativeText);
            hideButtonPanel(builder.hideButtonPanel);
        }
    }

    /**
     * Applies the day-theme colors and backgrounds after content is set. A positiveTextColor of 0
     * counts as unset and falls back to the title color; this also overrides the value setupViews
     * applied.
     */
    protected void show() {
        Resources resources = getResources();
        int baseTextColor = resources.getColor(SwanAppResource.color.aiapps_dialog_title_text_color);
        int messageTextColor = resources.getColor(SwanAppResource.color.aiapps_box_dialog_message_text_color);
        int grayColor = resources.getColor(SwanAppResource.color.aiapps_dialog_gray);
        rootLayout.setBackground(resources.getDrawable(SwanAppResource.drawable.aiapps_dialog_bg_white));
        mTitle.setTextColor(baseTextColor);
        messageView.setTextColor(messageTextColor);
        positiveButton.setTextColor(builder != null && builder.positiveTextColor != 0
                ? builder.positiveTextColor : baseTextColor);
        negativeButton.setTextColor(baseTextColor);
        neutralButton.setTextColor(baseTextColor);

        divider2.setBackgroundColor(grayColor);
        divider3.setBackgroundColor(grayColor);
        divider4.setBackgroundColor(grayColor);

        positiveButton.setBackground(resources.getDrawable(
                SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_right_selector));
        negativeButton.setBackground(resources.getDrawable(
                SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_left_selector));
        neutralButton.setBackground(resources.getDrawable(
                SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_selector));
        // A lone visible button gets the background variant for all corners instead of the left or
        // right one.
        TextView singleButton = findSingleVisibleButton();
        if (singleButton != null) {
            singleButton.setBackground(resources.getDrawable(
                    SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_all_selector));
        }
    }

    public static class Builder {
        public static final int DEFAULT_POSITIVE_TEXT = SwanAppResource.string.aiapps_dialog_positive_title_ok;
        public static final int DEFAULT_NEGATIVE_TEXT = SwanAppResource.string.aiapps_dialog_negative_title_cancel;
        private Object mTag;
        private Context mContext;
        private Bundle extras;
        private boolean hideButtonPanel;
        private String positiveText;
        private String negativeText;
        private String title;
        private CharSequence message;
        private Drawable icon;
        private View customView;
        private boolean positiveEnabled = true;
        private int positiveTextColor;
        /**
         * A value of -1 keeps the layout's scroll-view height; initViews applies only values above
         * 0.
         */
        private int messageHeight = -1;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private String fromTag;
        /**
         * The activity that Builder.show starts; show falls back to BaseActivityDialog when this
         * is null.
         */
        private Class<? extends Activity> activityClass;

        // Builders waiting to be picked up by the dialog activity, keyed by the id put in the intent
        private static HashMap<String, Builder> builders = new HashMap<>();
        private static ArrayList tags = new ArrayList();

        public Builder() {
            this(BaseActivityDialog.class);
        }

        public Builder(Class<? extends Activity> activity) {
            // Uses the application context, so the builder itself holds no activity.
            mContext = AppRuntime.getAppContext();
            activityClass = activity;
        }

        /**
         * Ignores an empty id or a null builder; registering the same id again replaces the
         * earlier builder.
         */
        static void registerBuilder(String id, Builder builder) {
            if (!TextUtils.isEmpty(id) && builder != null) {
                synchronized (builders) {
                    builders.put(id, builder);
                }
            }
        }

        /**
         * Removes as it reads, so a second call with the same id returns null; an empty id returns
         * null without locking.
         */
        static Builder takeBuilder(String id) {
            Builder builder = null;
            if (!TextUtils.isEmpty(id)) {
                synchronized (builders) {
                    builder = builders.remove(id);
                }
            }
            return builder;
        }

        public Builder setPositiveButtonRes(int textId,
                                            DialogInterface.OnClickListener listener) {
            // Resolves the string through the application context stored in the constructor.
            return setPositiveButton(mContext.getString(textId), listener);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        static class ButtonClick {
            private DialogInterface dialog;
            private int which;

            public ButtonClick(DialogInterface dialog, int which) {
                this.dialog = dialog;
                this.which = which;
            }
        }

        /**
         * -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Any other value, such
         * as BUTTON_NEUTRAL (-3), selects no listener, so nothing is called.
         */
        public void dispatchClick(ButtonClick click) {
            if (click == null) {
                return;
            }

            DialogInterface.OnClickListener clickListener = null;
            switch (click.which) {
                case -1:
                    clickListener = positiveListener;
                    break;
                case -2:
                    clickListener = negativeListener;
                default:
                    break;
            }

            if (clickListener != null) {
                clickListener.onClick(click.dialog, click.which);
            }
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Called from the activity's release so listeners, the custom view and the icon are not
         * kept after the dialog ends.
         */
        void release() {
            tags.remove(mTag);
            positiveListener = null;
            negativeListener = null;
            cancelListener = null;
            dismissListener = null;
            customView = null;
            icon = null;
        }

        public void show() {
            show(false);
        }

        /**
         * Posting to the main looper lets callers use this from any thread. The builder is
         * registered before the activity starts, so onCreate can find it by the id extra.
         */
        public void show(final boolean isNight) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = AppRuntime.getAppContext();

                    if (Builder.this.activityClass == null) {
                        Builder.this.activityClass = BaseActivityDialog.class;
                    }
                    Intent intent = new Intent(context, Builder.this.activityClass);
                    intent.putExtra("BOX_ACTIVITY_DIALOG_NIGHT_MODE", isNight);
                    // The id is the intent's hash code as a decimal string; onCreate reads it back
                    // through the BOX_ACTIVITY_DIALOG_FOR_BUILDER extra.
                    String id = String.valueOf(intent.hashCode());
                    intent.putExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER", id);
                    if (!TextUtils.isEmpty(Builder.this.fromTag)) {
                        intent.putExtra("BOX_ACTIVITY_DIALOG_FROM",
                                Builder.this.fromTag);
                    }
                    if (Builder.this.extras != null) {
                        intent.putExtras(Builder.this.extras);
                    }
                    registerBuilder(id, Builder.this);
                    // Required because the start uses the application context rather than an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startActivitySafely(context, intent);
                }
            });
        }
    }
}
