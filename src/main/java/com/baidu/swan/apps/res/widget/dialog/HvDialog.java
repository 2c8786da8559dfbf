/*
 * Builds an alert dialog from an optional content view, supplied by the createContentView hook,
 * and a set of tappable items below it. The Builder collects items with addItem, and buildDialog
 * copies them into the dialog. onCreate inflates the root view, fills in content and item views,
 * and hands the root to the builder as its custom view. Up to columnThreshold items sit side by
 * side; more are stacked, with 1-pixel dividers between them. Tapping an item dismisses the
 * dialog, then calls that item's listener.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.swan.apps.SwanAppResource;

import java.util.ArrayList;
import java.util.List;

public class HvDialog extends SwanAppAlertDialog {
    private int columnThreshold = 2; //支持横排最大列数
    protected Context mContext;
    private ViewGroup rootView;
    private FrameLayout contentFrame, buttonContainer;
    private View divider;
    /**
     * Filled by setItems from buildDialog and read by buildButtons during onCreate, so items added
     * after onCreate are not shown.
     */
    private List<Item> items = new ArrayList<>();

    protected HvDialog(Context context) {
        super(context, SwanAppResource.style.NoTitleDialog);
    }

    /**
     * The item is inflated against itemRoot only to get its layout params; attachToRoot is false,
     * and buildButtons adds it.
     */
    private LinearLayout createItemView(Item item, LinearLayout itemRoot) {
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                SwanAppResource.layout.aiapps_item_hv_dialog, itemRoot, false);
        itemView.setBackground(getContext().getResources()
                .getDrawable(SwanAppResource.drawable.aiapp_alertdialog_button_day_bg_all_selector));
        ItemViewHolder holder = new ItemViewHolder(itemView, this);
        holder.bind(item);
        return itemView;
    }


    private void setDividerColor() {
        divider.setBackgroundColor(getContext().getResources()
                .getColor(SwanAppResource.color.aiapps_dialog_gray));
    }

    /**
     * Copies the list, so later addItem calls on the builder do not reach this dialog; null just
     * leaves it empty.
     */
    private void setItems(List<Item> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * A null list leaves the button container untouched. For example, 3 items exceed the threshold
     * of 2, so they stack vertically with 2 horizontal 1-pixel lines; 2 items sit side by side
     * with one vertical line.
     */
    private void buildButtons(List<Item> items) {
        if (items != null) {
            LinearLayout itemRoot = new LinearLayout(mContext);
            itemRoot.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (items.size() > columnThreshold) { //竖排
                itemRoot.setOrientation(LinearLayout.VERTICAL);
            } else { //横排
                itemRoot.setOrientation(LinearLayout.HORIZONTAL);
            }
            for (int i = 0; i < items.size(); i++) {
                View item = createItemView(items.get(i), itemRoot);
                itemRoot.addView(item);
                if (i < items.size() - 1) {//addDivider
                    if (items.size() > columnThreshold) {
                        // 1 equals LinearLayout.VERTICAL, which gives a full-width horizontal
                        // line; 0 (HORIZONTAL) gives a full-height vertical line.
                        itemRoot.addView(createDivider(1));
                    } else {
                        itemRoot.addView(createDivider(0));
                    }
                }
            }

            buttonContainer.removeAllViews();
            buttonContainer.addView(itemRoot);
        }
    }

    /**
     * The size is 1 pixel, not dp, along the thin edge of the line.
     */
    private View createDivider(int orientation) {
        View divider = new View(mContext);
        divider.setBackgroundColor(contentFrame.getResources().getColor(SwanAppResource.color.aiapps_dialog_gray));
        if (orientation == LinearLayout.VERTICAL) {
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (1)
            ));
        } else {
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (1),
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
        }
        return divider;
    }

    /**
     * Must run before buildButtons and createDivider, which use mContext and contentFrame. The
     * builder's current custom view is passed only as the inflate parent for layout params.
     */
    private void initViews() {
        mContext = getContext();
        rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                SwanAppResource.layout.aiapps_view_hv_dialog, getBuilder().getCustomView(), false);
        contentFrame = rootView.findViewById(SwanAppResource.id.hv_content);
        divider = rootView.findViewById(SwanAppResource.id.hv_divider);
        buttonContainer = rootView.findViewById(SwanAppResource.id.hv_btn_content);

        View content = createContentView(contentFrame);
        if (content != null) {
            contentFrame.addView(content);
        }
        setDividerColor();
        buildButtons(items);
    }

    /**
     * Subclass hook; a null return leaves the content frame empty.
     */
    protected View createContentView(ViewGroup contentFrame) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Replaces the builder's custom view with this dialog's root after the views are built.
        getBuilder().setCustomView(rootView);
    }

    public static class Item {
        public CharSequence mText;
        public CharSequence mSubText;
        /**
         * -1 means keep the layout's color; bind applies only resource ids above 0.
         */
        public int textColorRes = -1;
        public int subTextColorRes = -1;
        public ItemClickListener clickListener;

        /**
         * mSubText is not set here, so the subtitle stays hidden unless the field is assigned
         * directly.
         */
        public Item(CharSequence text, int textColorRes, ItemClickListener listener) {
            this.mText = text;
            this.textColorRes = textColorRes;
            this.clickListener = listener;
        }
    }

    /**
     * A non-static inner class, because bind reads the outer dialog's contentFrame for resources.
     */
    public class ItemViewHolder {
        TextView titleView;
        TextView subTitleView;
        LinearLayout itemView;
        HvDialog parentDialog;

        public ItemViewHolder(View view, HvDialog dialog) {
            if (view != null) {
                titleView = view.findViewById(SwanAppResource.id.hv_btn_text);
                subTitleView = view.findViewById(SwanAppResource.id.hv_btn_subtext);
                itemView = (LinearLayout) view;
                parentDialog = dialog;
            }
        }

        /**
         * A null item leaves the inflated view unbound and unclickable.
         */
        public void bind(final Item item) {
            if (item != null) {
                titleView.setText(item.mText);
                if (item.textColorRes > 0) {
                    titleView.setTextColor(contentFrame.getResources().getColor(item.textColorRes));
                }
                if (!TextUtils.isEmpty(item.mSubText)) {
                    subTitleView.setVisibility(View.VISIBLE);
                    subTitleView.setText(item.mSubText);
                } else {
                    subTitleView.setVisibility(View.GONE);
                }
                if (item.subTextColorRes > 0) {
                    subTitleView.setTextColor(contentFrame.getResources().getColor(item.subTextColorRes));
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before calling the listener, so the listener runs with the
                        // dialog already closing.
                        parentDialog.dismiss();
                        if (item.clickListener != null) {
                            item.clickListener.onItemClick(v);
                        }
                    }
                });

            }
        }

    }

    public interface ItemClickListener {
        void onItemClick(View v);
    }

    public static class Builder extends SwanAppAlertDialog.Builder {

        private List<Item> list;


        /**
         * Passes false to the inherited button-panel and message-divider setters; the item rows
         * built by buildButtons provide the dialog's choices.
         */
        public Builder(Context context) {
            super(context);
            list = new ArrayList<>();
            setButtonPanelVisible(false);
            setMessageDividerVisible(false);
        }

        /**
         * Null items are skipped, and the insertion order becomes the display order.
         */
        public Builder addItem(Item item) {
            if (item != null) {
                list.add(item);
            }

            return this;
        }

        @Override
        public SwanAppAlertDialog buildDialog() {
            // The cast holds as long as the inherited buildDialog gets its instance from
            // createDialog, which here returns an HvDialog.
            HvDialog dialog = (HvDialog) super.buildDialog();
            dialog.setItems(list);
            return dialog;
        }

        @Override
        protected SwanAppAlertDialog createDialog(Context context) {
            return new HvDialog(context);
        }
    }
}
