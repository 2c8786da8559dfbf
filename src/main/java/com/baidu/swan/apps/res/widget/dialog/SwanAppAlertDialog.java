/*
 * Builds and shows a modal alert dialog made of a title, a message, optional custom content and up
 * to three buttons, all from one inflated layout. A Builder creates the dialog in its constructor
 * and wraps the decor view in DialogViews. Its setters either change those views at once or store
 * values in DialogViews fields. buildDialog later copies the stored listeners and cancel flag onto
 * the dialog and runs applyTheme, so stored colors, background and divider choices take effect
 * only at build time. Button clicks call onButtonClicked, then dismiss, then the caller's
 * listener, and show and dismiss post "show" and "hide" DialogEvents on RxBus.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.rxbus.RxBus;
import com.baidu.swan.apps.AppConfig;
import com.baidu.swan.apps.SwanAppResource;
import com.baidu.swan.apps.res.ui.SwanAppScrollView;
import com.baidu.swan.apps.util.DensityUtils;
import com.baidu.swan.apps.util.DeviceTypeUtils;

/**
 * Dialog whose content comes from aiapps_alert_dialog and which keeps a back reference to the
 * Builder that configured it.
 */
public class SwanAppAlertDialog extends FlagDialog {
    private static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Set by the Builder constructor and again by buildDialog, and null until one of them runs.
     */
    private Builder builder;

    void setBuilder(Builder mBuilder) {
        this.builder = mBuilder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * init runs here so the content view exists before the Builder's DialogViews looks up child
     * views in the decor view.
     */
    protected SwanAppAlertDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * The window is stretched to the full screen, while the size of the visible card is set
     * separately on alertContainer through setDialogWidth and setDialogHeight.
     */
    protected void init() {
        setContentView(SwanAppResource.layout.aiapps_alert_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Fluent builder in which each setter returns this. The dialog is created once in the
     * constructor, so a Builder configures a single dialog instance, and calling show again builds
     * and shows that same instance.
     */
    public static class Builder {

        public static final int DEFAULT_POSITIVE_TITLE = SwanAppResource.string.aiapps_dialog_positive_title_ok;
        public static final int DEFAULT_NEGATIVE_TITLE = SwanAppResource.string.aiapps_dialog_negative_title_cancel;

        /**
         * Created before anything else in the constructor, because DialogViews needs its decor
         * view.
         */
        protected final SwanAppAlertDialog dialog;
        protected final DialogViews views;
        /**
         * Pixel height from aiapps_dialog_btns_height, used whenever the button panel's layout
         * params are rebuilt.
         */
        protected int buttonPanelHeight;
        private Context mContext;
        private boolean systemWindow = false;

        /**
         * createDialog is called before mContext is assigned, so an override that supplies another
         * theme or dialog subclass must not rely on mContext or other Builder fields.
         */
        public Builder(Context context) {
            dialog = createDialog(context);
            dialog.setBuilder(this);
            views = new DialogViews((ViewGroup) dialog.getWindow().getDecorView());
            mContext = context;
            buttonPanelHeight = mContext.getResources().getDimensionPixelSize(SwanAppResource.dimen.aiapps_dialog_btns_height);
        }


        /**
         * Counts the visible buttons among the three and returns one only when the count is
         * exactly 1. For example, with positive visible and the other two gone, it returns
         * positive. With positive and negative both visible, i is 2 and it returns null. It also
         * returns null when none is visible.
         */
        public TextView getOnlyVisibleButton() {
            TextView button = null;
            int i = 0;
            if (null != views.positiveButton && View.VISIBLE == views.positiveButton.getVisibility()) {
                i++;
                button = views.positiveButton;
            }
            if (null != views.negativeButton && View.VISIBLE == views.negativeButton.getVisibility()) {
                i++;
                button = views.negativeButton;
            }
            if (null != views.neutralButton && View.VISIBLE == views.neutralButton.getVisibility()) {
                i++;
                button = views.neutralButton;
            }
            if (i == 1) {
                return button;
            } else {
                return null;
            }
        }

        /**
         * Takes a color resource id, not a color int, because applyTheme passes it to getColor;
         * the default of -1 keeps aiapps_dialog_gray.
         */
        public Builder setDividerColor(int color) {
            views.dividerColor = color;
            return this;
        }

        public Builder setRootPadding(int left, int top, int right, int bottom) {
            views.rootView.setPadding(left, top, right, bottom);
            return this;
        }

        /**
         * Always makes the message area visible, even for a null message; only non-null text is
         * set and re-anchors the button panel below the message content.
         */
        public Builder setMessage(String message) {
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            if (null != message) {
                views.messageView.setText(message);
                applyButtonPanelLayout();
            }
            return this;
        }

        public Builder setMessage(Spanned message) {
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            if (null != message) {
                // LinkMovementMethod makes clickable spans in the message react to taps; the
                // String and resource-id overloads do not set it.
                views.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                views.messageView.setText(message);
                applyButtonPanelLayout();
            }
            return this;
        }

        /**
         * Color.parseColor accepts forms such as "#RRGGBB", and on success it returns at once.
         * Empty or unparseable text falls through to defColor, a color resource id used only when
         * above 0. For example, ("#ff0000", R) gives red, ("bad", R) swallows the exception
         * (printed only in debug) and uses resource R, and ("", 0) changes nothing.
         */
        public Builder setPositiveColor(String colorRes, int defColor) {
            if (!TextUtils.isEmpty(colorRes)) {
                try {
                    setPositiveColor(Color.parseColor(colorRes));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            if (defColor > 0) {
                setPositiveColorRes(defColor);
            }
            return this;
        }

        /**
         * Same fallback order as the positive variant, but setNegativeColor only stores the color,
         * so it reaches the button when applyTheme runs in buildDialog.
         */
        public Builder setNegativeColor(String colorRes, int defColor) {
            if (!TextUtils.isEmpty(colorRes)) {
                try {
                    setNegativeColor(Color.parseColor(colorRes));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            if (defColor > 0) {
                setNegativeColorRes(defColor);
            }
            return this;
        }

        /**
         * Stored only; buildDialog hands it to the dialog.
         */
        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            views.onShowListener = listener;
            return this;
        }

        /**
         * The listener runs at the end of buildDialog, after applyTheme, so it can override any
         * themed view through DialogViews.
         */
        public Builder setOnBuildListener(OnBuildListener listener) {
            views.buildListener = listener;
            return this;
        }

        /**
         * A null or empty title hides the button. buttonDivider1 separates positive and negative,
         * so it is shown only when both are visible, and whichever of the two setters runs second
         * settles it. On click, onButtonClicked and dismiss run before the caller's listener, so
         * the "hide" event is already posted when the listener runs.
         */
        public Builder setPositiveButton(CharSequence title, final DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(title)) {
                views.positiveButton.setVisibility(View.GONE);
                if (views.negativeButton.getVisibility() == View.VISIBLE) {
                    views.buttonDivider1.setVisibility(View.GONE);
                }
            } else {
                views.positiveButton.setVisibility(View.VISIBLE);
                if (views.negativeButton.getVisibility() == View.VISIBLE) {
                    views.buttonDivider1.setVisibility(View.VISIBLE);
                }
                views.positiveButton.setText(title);
                views.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClicked(DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                        if (null != listener) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            return this;
        }

        /**
         * Gives any view, for example one inside the custom content, the same click sequence as
         * the built-in buttons with the given which code. If view or listener is null, nothing is
         * bound and any existing click listener stays.
         */
        public void bindClickListener(View view, final int which, final DialogInterface.OnClickListener listener) {
            if (null != view && null != listener) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClicked(which);
                        dialog.dismiss();
                        listener.onClick(dialog, which);
                    }
                });
            }
        }

        // 参数不再生效，等同于 show()
        @Deprecated
        public SwanAppAlertDialog showLegacy(boolean isSystemDialog) {
            return show();
        }

        /**
         * buildDialog runs on every call, so settings changed since the last show are reapplied. A
         * BadTokenException, which Android throws when the window token is no longer valid, is
         * swallowed so the caller still gets the dialog. The "show" event is posted even in that
         * case.
         */
        public SwanAppAlertDialog show() {
            SwanAppAlertDialog dialog = buildDialog();
            if (systemWindow) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
            RxBus.post(new DialogEvent("show"));
            return dialog;
        }

        /**
         * Returns the FrameLayout container that setCustomView fills, not the view added to it.
         */
        public ViewGroup getCustomView() {
            return views.customContent;
        }

        /**
         * Acts only in landscape, setting the card width and the message scroll's max height from
         * dimensions; portrait sizes are left as they are.
         */
        public Builder applyLandscapeSize() {
            if (DensityUtils.isLandscape()) {
                setDialogWidth(mContext.getResources().getDimensionPixelSize(SwanAppResource.dimen.aiapps_dialog_landscape_default_width));
                setMessageMaxHeight(mContext.getResources().getDimensionPixelSize(SwanAppResource.dimen.aiapps_dialog_landscape_content_default_height));
            }
            return this;
        }

        /**
         * When cancelable is true, the back key cancels but a touch outside does not. The cancel,
         * dismiss and show listeners are set even when null, while the key listener is set only
         * when present.
         */
        public SwanAppAlertDialog buildDialog() {
            dialog.setCancelable(views.cancelable);
            if (views.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }

            dialog.setOnCancelListener(views.mOnCancelListener);
            dialog.setOnDismissListener(views.mOnDismissListener);
            dialog.setOnShowListener(views.onShowListener);
            if (views.mOnKeyListener != null) {
                dialog.setOnKeyListener(views.mOnKeyListener);
            }
            applyTheme();
            if (null != views.buildListener) {
                views.buildListener.onBuild(dialog, views);
            }
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * Replaces the button panel's params with new ones anchored below the message content.
         * This also drops the anchor set by setCustomView, so the last call of setMessage or
         * setCustomView decides where the panel sits.
         */
        private void applyButtonPanelLayout() {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonPanelHeight);
            params.addRule(RelativeLayout.BELOW, SwanAppResource.id.dialog_message_content);
            views.buttonPanel.setLayoutParams(params);
        }

        /**
         * Reapplies colors and backgrounds each time the dialog is built. The background uses
         * backgroundRes when it is not -1, and the white drawable otherwise.
         */
        private void applyTheme() {
            int titleTextColor = getResources().getColor(SwanAppResource.color.aiapps_dialog_title_text_color);
            int defaultButtonTextColor = getResources().getColor(SwanAppResource.color.aiapps_dialog_btn_text_color);
            int buttonTextColor = getResources().getColor(SwanAppResource.color.aiapps_dialog_btn_text_color);
            int bodyTextColor = getResources().getColor(SwanAppResource.color.aiapps_box_dialog_message_text_color);
            int splitLineColor = getResources().getColor(SwanAppResource.color.aiapps_dialog_gray);

            views.alertContainer.setBackground(getResources().getDrawable((views.backgroundRes != -1) ? views.backgroundRes : SwanAppResource.drawable.aiapps_dialog_bg_white));
            views.mTitle.setTextColor(titleTextColor);
            views.messageView.setTextColor(bodyTextColor);

            views.positiveButton.setTextColor(views.positiveColor != buttonTextColor ? views.positiveColor : buttonTextColor);

            // A negativeColor equal to the default counts as unset. So setNegativeColorStateRes(X)
            // alone gives the state list X, while setNegativeColor(red) together with X gives red.
            if (views.negativeColor != defaultButtonTextColor) {
                views.negativeButton.setTextColor(views.negativeColor);
            } else {
                if (views.negativeColorStateRes != -1) {
                    views.negativeButton.setTextColor(getResources().getColorStateList(views.negativeColorStateRes));
                } else {
                    views.negativeButton.setTextColor(defaultButtonTextColor);
                }
            }
            views.neutralButton.setTextColor(defaultButtonTextColor);

            // dividerColor is a resource id, resolved here, and one color is shared by the message
            // divider and both button dividers.
            if (views.dividerColor != -1) {
                splitLineColor = getResources().getColor(views.dividerColor);
            }
            views.messageDivider.setBackgroundColor(splitLineColor);
            views.buttonDivider1.setBackgroundColor(splitLineColor);
            views.buttonDivider2.setBackgroundColor(splitLineColor);

            // Each button first gets the selector for its position, and then a lone visible button
            // gets the all-corners selector, or no background when fullButtonBackground is false.
            views.positiveButton.setBackground(getResources().getDrawable(SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_right_selector));
            views.negativeButton.setBackground(getResources().getDrawable(SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_left_selector));
            views.neutralButton.setBackground(getResources().getDrawable(SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_all_selector));

            TextView onlyButton = getOnlyVisibleButton();
            if (null != onlyButton) {
                onlyButton.setBackground(views.fullButtonBackground ? getResources().getDrawable(SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_all_selector) : null);
            }
        }

        protected Resources getResources() {
            return mContext.getResources();
        }

        /**
         * Overridable factory called from the Builder constructor; the default uses the
         * NoTitleDialog style.
         */
        protected SwanAppAlertDialog createDialog(Context context) {
            return new SwanAppAlertDialog(context, SwanAppResource.style.NoTitleDialog);
        }

        /**
         * Clears earlier custom children so only the new view remains, then anchors the button
         * panel below the custom panel with the fixed panel height.
         */
        public Builder setCustomView(View customView) {
            views.customContent.removeAllViews();
            views.customContent.addView(customView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonPanelHeight);
            params.addRule(RelativeLayout.BELOW, SwanAppResource.id.dialog_customPanel);
            views.buttonPanel.setLayoutParams(params);
            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        /**
         * A null or empty title hides the title panel, because true means hidden for
         * setTitleVisible. A non-empty title sets the text but does not show a panel hidden
         * earlier.
         */
        public Builder setTitle(CharSequence title) {
            if (!TextUtils.isEmpty(title)) {
                views.mTitle.setText(title);
            } else {
                setTitleVisible(true);
            }
            return this;
        }

        // hidden 为 true 时隐藏标题栏
        public Builder setTitleVisible(boolean hidden) {
            views.titlePanel.setVisibility(hidden ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            views.mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            views.mOnDismissListener = listener;
            return this;
        }

        /**
         * Changes only visibility; setMessageDividerHeight sets its size.
         */
        public Builder setMessageDividerVisible(boolean visible) {
            if (visible) {
                views.messageDivider.setVisibility(View.VISIBLE);
            } else {
                views.messageDivider.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Stored until buildDialog applies it.
         */
        public Builder setCancelable(boolean cancelable) {
            views.cancelable = cancelable;
            return this;
        }

        public Builder setNightModeMaskVisible(boolean visible) {
            views.nightMask.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        /**
         * Always sets the text from the resource, unlike the String overload, and getText keeps
         * any styling in the resource.
         */
        public Builder setMessage(int textId) {
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            views.messageView.setText(mContext.getText(textId));
            applyButtonPanelLayout();
            return this;
        }

        /**
         * Unlike setTitle(CharSequence), this never hides the title panel.
         */
        public Builder setTitle(int textId) {
            views.mTitle.setText(mContext.getText(textId));
            return this;
        }

        /**
         * Caps the scroll view, so a longer message scrolls inside the dialog instead of growing
         * it.
         */
        public Builder setMessageMaxHeight(int maxHeight) {
            views.setMessageMaxHeight(maxHeight);
            return this;
        }

        /**
         * Replaces the divider's params, keeping it anchored above the button panel with the given
         * pixel height.
         */
        public Builder setMessageDividerHeight(int height) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ABOVE, SwanAppResource.id.btn_panel);
            views.messageDivider.setLayoutParams(params);
            return this;
        }

        /**
         * Edits the existing params in place, so requestLayout is needed for the change to show;
         * not chainable.
         */
        public void setDialogHeight(int height) {
            ViewGroup.LayoutParams params = views.alertContainer.getLayoutParams();
            params.height = height;
            views.alertContainer.requestLayout();
        }

        public void setDialogWidth(int width) {
            ViewGroup.LayoutParams params = views.alertContainer.getLayoutParams();
            params.width = width;
            views.alertContainer.requestLayout();
        }

        /**
         * Gravity.LEFT replaces the whole gravity value, including any vertical part.
         */
        public Builder setMessageLeftAligned() {
            views.messageView.setGravity(Gravity.LEFT);
            return this;
        }

        public Builder removeRootPadding() {
            views.rootFrame.setPadding(0, 0, 0, 0);
            return this;
        }

        /**
         * Casts, so the custom panel's params must be MarginLayoutParams; no layout is requested,
         * so the change shows at the next layout pass.
         */
        public Builder removeCustomPanelMargin() {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) views.customPanel.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            return this;
        }

        public Builder setIconResource(int resId) {
            views.iconView.setImageResource(resId);
            return this;
        }

        /**
         * Resolves the resource to a color int and applies it at once through setPositiveColor.
         */
        public Builder setPositiveColorRes(int colorId) {
            return setPositiveColor(getResources().getColor(colorId));
        }

        /**
         * Applied to the button now and also stored, so applyTheme keeps it at build time.
         */
        public Builder setPositiveColor(int color) {
            views.positiveColor = color;
            views.positiveButton.setTextColor(color);
            return this;
        }

        public Builder setNegativeColorRes(int colorId) {
            return setNegativeColor(mContext.getResources().getColor(colorId));
        }

        /**
         * Used only when negativeColor still equals the default button color.
         */
        public Builder setNegativeColorStateRes(int colorStateRes) {
            views.negativeColorStateRes = colorStateRes;
            return this;
        }

        public Builder setNegativeColor(int color) {
            views.negativeColor = color;
            return this;
        }

        /**
         * Shown at once and also stored, so applyTheme keeps it instead of the white default.
         */
        public Builder setBackgroundRes(int backgroundRes) {
            views.backgroundRes = backgroundRes;
            views.alertContainer.setBackgroundResource(backgroundRes);
            return this;
        }

        public Builder setButtonPanelVisible(boolean visible) {
            views.buttonPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * True by default; it only matters when exactly one button is visible.
         */
        public Builder setFullButtonBackground(boolean full) {
            views.fullButtonBackground = full;
            return this;
        }

        /**
         * fullscreen gives a top margin of 0, and otherwise aiapps_dialog_content_margin_top.
         * Left, right and bottom margins are set to 0 either way, and nothing happens if the
         * params carry no margins.
         */
        public Builder setContentTopMargin(boolean fullscreen) {
            ViewGroup.LayoutParams params = views.customPanelContainer.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                int margin = fullscreen ? 0 : mContext.getResources().getDimensionPixelSize(SwanAppResource.dimen.aiapps_dialog_content_margin_top);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                mlp.setMargins(0, margin, 0, 0);
            }
            return this;
        }

        /**
         * Mirrors setPositiveButton, with the divider depending on the positive button.
         */
        public Builder setNegativeButton(CharSequence title, final DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(title)) {
                views.negativeButton.setVisibility(View.GONE);
                if (views.positiveButton.getVisibility() == View.VISIBLE) {
                    views.buttonDivider1.setVisibility(View.GONE);
                }
            } else {
                views.negativeButton.setVisibility(View.VISIBLE);
                if (views.positiveButton.getVisibility() == View.VISIBLE) {
                    views.buttonDivider1.setVisibility(View.VISIBLE);
                }
                views.negativeButton.setText(title);
                views.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                        if (null != listener) {
                            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            return this;
        }

        /**
         * Always shows the neutral button, whatever the title. buttonDivider2 is shown when
         * positive is visible, and it is never hidden here.
         */
        public Builder setNeutralButton(CharSequence title, final DialogInterface.OnClickListener listener) {
            views.neutralButton.setVisibility(View.VISIBLE);
            if (views.positiveButton.getVisibility() == View.VISIBLE) {
                views.buttonDivider2.setVisibility(View.VISIBLE);
            }

            views.neutralButton.setText(title);
            views.neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClicked(DialogInterface.BUTTON_NEUTRAL);
                    dialog.dismiss();
                    if (null != listener) {
                        listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(mContext.getText(textId), listener);
        }
    }

    /**
     * Holds the layout's views and the settings the Builder stores until build time; its fields
     * are public so an OnBuildListener can change them.
     */
    public static class DialogViews {
        public ViewGroup mRoot;
        public TextView mTitle;
        public TextView messageView;
        public FrameLayout customContent;

        public TextView positiveButton;
        public TextView negativeButton;
        public TextView neutralButton;

        public View buttonDivider1;
        public View buttonDivider2;

        public ImageView iconView;
        public RelativeLayout alertContainer;
        public View messageDivider;
        public SwanAppScrollView messageScroll;
        public LinearLayout messageContent;
        public LinearLayout buttonPanel;
        public LinearLayout titlePanel;
        public View customPanel;
        public View customPanelContainer;

        public FrameLayout rootFrame;
        public FrameLayout rootView;
        public View nightMask;

        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;

        /**
         * Boxed and unboxed in buildDialog, with a default of true.
         */
        public Boolean cancelable = true;

        public OnBuildListener buildListener;
        public DialogInterface.OnShowListener onShowListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        /**
         * Both start at the default button color in the constructor, and applyTheme compares them
         * against that default to decide whether a custom color was chosen.
         */
        public int positiveColor, negativeColor;
        /**
         * -1 marks an unset resource id in this field and the two below.
         */
        public int negativeColorStateRes = -1;
        public int backgroundRes = -1;
        public int dividerColor = -1;
        public boolean fullButtonBackground = true;

        public DialogViews(ViewGroup root) {
            this.mRoot = root;

            rootView = (FrameLayout) mRoot.findViewById(SwanAppResource.id.dialog_root);
            titlePanel = (LinearLayout) mRoot.findViewById(SwanAppResource.id.title_panel);
            mTitle = (TextView) root.findViewById(SwanAppResource.id.dialog_title);
            messageView = (TextView) root.findViewById(SwanAppResource.id.dialog_message);
            messageContent = (LinearLayout) root.findViewById(SwanAppResource.id.dialog_message_content);

            positiveButton = (TextView) root.findViewById(SwanAppResource.id.positive_button);
            negativeButton = (TextView) root.findViewById(SwanAppResource.id.negative_button);
            neutralButton = (TextView) root.findViewById(SwanAppResource.id.neutral_button);

            buttonDivider1 = root.findViewById(SwanAppResource.id.divider3);
            buttonDivider2 = root.findViewById(SwanAppResource.id.divider4);

            customPanel = root.findViewById(SwanAppResource.id.dialog_customPanel);
            customContent = (FrameLayout) root.findViewById(SwanAppResource.id.dialog_custom_content);
            iconView = (ImageView) root.findViewById(SwanAppResource.id.dialog_icon);

            alertContainer = (RelativeLayout) root.findViewById(SwanAppResource.id.searchbox_alert_dialog);
            messageDivider = root.findViewById(SwanAppResource.id.divider2);
            messageScroll = (SwanAppScrollView) root.findViewById(SwanAppResource.id.message_scrollview);
            buttonPanel = (LinearLayout) root.findViewById(SwanAppResource.id.btn_panel);
            customPanelContainer = root.findViewById(SwanAppResource.id.dialog_customPanel);
            rootFrame = (FrameLayout) mRoot.findViewById(SwanAppResource.id.dialog_root);
            nightMask = root.findViewById(SwanAppResource.id.nightmode_mask);

            // Adds horizontal padding to the message text when DeviceTypeUtils reports a
            // padded-message device or system; top and bottom padding become 0.
            if (DeviceTypeUtils.isPaddedMessageDevice() || DeviceTypeUtils.isPaddedMessageSystem()) {
                int textPadding = messageView.getResources().getDimensionPixelSize(SwanAppResource.dimen.aiapps_dialog_text_padding);
                messageView.setPadding(textPadding, 0, textPadding, 0);
            }

            int colorDefault = mRoot.getResources().getColor(SwanAppResource.color.aiapps_dialog_btn_text_color);
            positiveColor = colorDefault;
            negativeColor = colorDefault;
        }

        /**
         * Delegates to the scroll view wrapping the message, so the cap applies to the scrolled
         * area.
         */
        public void setMessageMaxHeight(int maxHeight) {
            messageScroll.setMaxHeight(maxHeight);
        }
    }

    /**
     * The last step of buildDialog, given the dialog and its views after the theme is applied.
     */
    public interface OnBuildListener {
        void onBuild(SwanAppAlertDialog dialog, DialogViews views);
    }

    /**
     * Empty hook for subclasses, called before dismiss on every button click with the
     * DialogInterface button code.
     */
    public void onButtonClicked(int which) {

    }

    /**
     * Dialog.cancel also ends in dismiss, so back-key cancels and button clicks post one "hide"
     * event each, after the window is dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RxBus.post(new DialogEvent("hide"));
    }
}
