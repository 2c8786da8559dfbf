/*
 * Lays out an action sheet by stacking three panels from the bottom up, then lets the base builder
 * assemble the dialog. The button panel is pinned to the bottom, a thin divider sits just above
 * it, and the custom content panel sits above the divider. Each rule points at the id of the view
 * placed before it, so the three steps must stay in this order.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.swan.apps.R;

public class ActionSheetItemLayout extends SwanAppAlertDialog.Builder {
    private Context mContext;

    public ActionSheetItemLayout(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public SwanAppAlertDialog buildDialog() {
        // Written to the inherited buttonPanelHeight field and also used below as the button
        // panel's own height.
        buttonPanelHeight = mContext.getResources().getDimensionPixelSize(R.dimen.aiapps_action_sheet_list_item);
        // params : match_parent * buttonPanelHeight
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, buttonPanelHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        views.buttonPanel.setLayoutParams(layoutParams);

        // params : match_parent * aiapps_action_sheet_bottom_divider
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.aiapps_action_sheet_bottom_divider));
        layoutParams.addRule(RelativeLayout.ABOVE, views.buttonPanel.getId());
        views.messageDivider.setLayoutParams(layoutParams);
        setDividerColor(R.color.aiapps_action_sheet_split_color);

        // params : match_parent * wrap_content
        layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, views.messageDivider.getId());
        views.customPanel.setLayoutParams(layoutParams);
        // The base build runs last, once every layout rule above is in place.
        return super.buildDialog();
    }
}
