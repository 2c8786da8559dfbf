/*
 * Builds the floating exit menu, the exit confirmation dialog, the bottom panel and the guide
 * image as plain view trees, without layout files. Every drawable, string, color and dimension
 * comes from the host context's Resources, while the views themselves are created with the
 * activity as context. Callers supply each click listener, so these methods only wire views and
 * hold no state; showing, placing and removing the views is left to the caller.
 */
package com.baidu.veloce.veloceapp.menu;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.veloce.R;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.veloce.util.ScreenUtil;

/**
 * Builds the views of the exit menu ("VeloceViewFactory"): the menu, the exit dialog, the bottom
 * panel and the guide. Their resources are the host's, so they are read with the host's
 * Resources, not the hosted app's.
 */
class PermissionKeyUtil {

    static View getDecorView(Activity activity) {
        // Null when the activity has no window, so callers must check before adding views to the
        // decor.
        return activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
    }

    static Resources getResources() {
        // Fetched from the host context on every call; the resource ids used below belong to the
        // host's package.
        return VeloceRuntime.getHostContext().getResources();
    }

    private static ImageView image(Activity activity, int drawable, View.OnClickListener listener) {
        ImageView view = new ImageView(activity);
        // A null theme means theme attributes inside the drawable are not resolved against the
        // activity's theme.
        view.setImageDrawable(getResources().getDrawable(drawable, null));
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Used with a null listener for plain labels such as the dialog's question.
     */
    private static TextView text(Activity activity, int string, int color, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(getResources().getString(string));
        view.setTextColor(getResources().getColor(color, null));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * The draggable menu: a button that opens the bottom panel and one that asks to exit.
     */
    static View createMenuView(Activity activity, FloatingMenuView.MoveListener moveListener,
                               View.OnClickListener panelListener, View.OnClickListener exitListener) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackground(getResources().getDrawable(R.drawable.veloce_menu_pannel_bg, null));
        // Width 0 with weight 1 on both buttons splits the width left after the 1dp divider evenly
        // between them.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        bar.addView(image(activity, R.drawable.veloce_feedback_btn, panelListener), half);
        View divider = new View(activity);
        divider.setBackground(getResources().getDrawable(R.drawable.veloce_menu_pannel_divider, null));
        // The divider is 1dp wide, converted to pixels for this activity's screen.
        bar.addView(divider, new LinearLayout.LayoutParams(ScreenUtil.dp2px(activity, 1f), LinearLayout.LayoutParams.MATCH_PARENT));
        bar.addView(image(activity, R.drawable.veloce_menu_close_btn, exitListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        // The bar fills the FloatingMenuView, which receives the move listener; the menu's own
        // size is set by whoever adds it.
        FloatingMenuView menu = new FloatingMenuView(activity, moveListener);
        menu.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return menu;
    }

    /**
     * The exit dialog: its question, then cancel and exit.
     */
    static View createDialogView(Activity activity, View.OnClickListener exitListener,
                                 View.OnClickListener cancelListener) {
        Resources res = getResources();
        LinearLayout dialog = new LinearLayout(activity);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setBackground(res.getDrawable(R.drawable.veloce_exit_confirm_dialog_bg, null));
        // a click inside the dialog does not reach the activity below
        dialog.setClickable(true);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension gives pixels as a float and the cast drops the fraction, so 12.7 becomes
        // 12.
        infoParams.topMargin = (int) res.getDimension(R.dimen.veloce_confirm_dialog_info_topMargin);
        dialog.addView(text(activity, R.string.veloce_exit_confirm_info, R.color.veloce_exit_confirm_info_color, null),
                infoParams);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons share one width and height read from the host's dimensions.
        int width = (int) res.getDimension(R.dimen.veloce_confirm_dialog_button_width);
        int height = (int) res.getDimension(R.dimen.veloce_confirm_dialog_button_height);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(width, height);
        // Cancel comes first at its left margin, then exit after its own left margin, so the two
        // margins set the gap between them.
        cancelParams.leftMargin = (int) res.getDimension(R.dimen.veloce_confirm_button_cancel_leftMargin);
        TextView cancel = text(activity, R.string.veloce_exit_confirm_cancel, R.color.veloce_exit_button_cancel_color,
                cancelListener);
        // Both buttons use the same selector background, so their pressed states look alike.
        cancel.setBackground(res.getDrawable(R.drawable.veloce_exit_confirm_button_selector, null));
        buttons.addView(cancel, cancelParams);
        LinearLayout.LayoutParams finishParams = new LinearLayout.LayoutParams(width, height);
        finishParams.leftMargin = (int) res.getDimension(R.dimen.veloce_confirm_button_finish_leftMargin);
        TextView finish = text(activity, R.string.veloce_exit_confirm_finish, R.color.veloce_exit_button_finish_color,
                exitListener);
        finish.setBackground(res.getDrawable(R.drawable.veloce_exit_confirm_button_selector, null));
        buttons.addView(finish, finishParams);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The button row sits below the question at this top margin and is centred by the dialog's
        // horizontal gravity.
        buttonsParams.topMargin = (int) res.getDimension(R.dimen.veloce_confirm_dialog_button_topMargin);
        dialog.addView(buttons, buttonsParams);
        return dialog;
    }

    /**
     * The bottom panel: feedback, then cancel.
     */
    static View createFullScreenView(Activity activity, View.OnClickListener feedbackListener,
                                     View.OnClickListener cancelListener) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(getResources().getDrawable(R.drawable.veloce_menu_pannel_bg, null));
        // As with the dialog, clicks on the panel stop here instead of reaching the views beneath.
        panel.setClickable(true);
        // Height 0 with weight 1 for both rows gives feedback and cancel equal halves of the
        // panel's height, less the 1dp divider.
        LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        panel.addView(text(activity, R.string.veloce_menu_pannel_feedback, R.color.veloceapi_dialog_title_text_color,
                feedbackListener), item);
        View divider = new View(activity);
        divider.setBackground(getResources().getDrawable(R.drawable.veloce_menu_pannel_divider, null));
        panel.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(activity, 1f)));
        panel.addView(text(activity, R.string.veloce_menu_cancel, R.color.veloceapi_dialog_title_text_color,
                cancelListener), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return panel;
    }

    /**
     * The one-time hint that points at the menu.
     */
    static ImageView createGuideView(Activity activity) {
        ImageView guide = new ImageView(activity);
        // No scale type is set, so the image uses ImageView's default fit-center scaling.
        guide.setImageDrawable(getResources().getDrawable(R.drawable.veloce_exit_guide, null));
        return guide;
    }
}
